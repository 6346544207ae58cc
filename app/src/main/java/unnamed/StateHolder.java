/*
 * Mutable record of a state code, a timestamp and a value, owned by a ComponentRegistry that must
 * not be null.
 */
package unnamed;

import java.util.Objects;

public final class StateHolder {
    public int state;
    public long timestamp;
    public final ComponentRegistry owner;
    public Object value;

    public StateHolder(ComponentRegistry componentRegistry) {
        Objects.requireNonNull(componentRegistry);
        this.owner = componentRegistry;
    }
}
