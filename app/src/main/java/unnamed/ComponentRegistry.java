/*
 * Registry that maps a pair of message and integer to a RegistryEntry; instances are either backed
 * by a mutable HashMap or are the shared, always-empty EMPTY registry.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry {
    public static volatile ComponentRegistry instance;
    public static final ComponentRegistry EMPTY = new ComponentRegistry(0);
    public final Map entries;

    public ComponentRegistry() {
        this.entries = new HashMap();
    }

    /**
     * The int argument is ignored; this constructor builds the immutable empty map used by EMPTY.
     */
    public ComponentRegistry(int i) {
        this.entries = Collections.emptyMap();
    }

    /**
     * Builds an IdentityIntKey from the number and message; unregistered pairs, and every lookup
     * on EMPTY, return null.
     */
    public final RegistryEntry lookup(MessageLike message, int i) {
        return (RegistryEntry) this.entries.get(new IdentityIntKey(i, message));
    }
}
