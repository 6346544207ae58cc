/*
 * Builds a space-separated string of name/version tokens. The constructor fixes the given set into
 * a key once. Each call to getDescriptor then appends the registry's current entries to that key,
 * if the registry has any.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class DescriptorSet implements DescriptorProvider {
    public final String key;
    public final DescriptorRegistry store;

    public DescriptorSet(Set<Descriptor> set, DescriptorRegistry store) {
        this.key = DescriptorSet.joinEntries(set);
        this.store = store;
    }

    /**
     * Each entry becomes name/version, with single spaces between entries and none at the end:
     * entries a 1 and b 2 give "a/1 b/2".
     */
    public static String joinEntries(Set<Descriptor> entries) {
        StringBuilder builder = new StringBuilder();
        Iterator<Descriptor> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Descriptor entry = iterator.next();
            builder.append(entry.getName());
            builder.append('/');
            builder.append(entry.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public final String getDescriptor() {
        DescriptorRegistry store = this.store;
        Set set;
        synchronized (store.entries) {
            set = Collections.unmodifiableSet(store.entries);
        }
        // With no registry entries, the key alone is returned, so no trailing space is added.
        if (set.isEmpty()) {
            return this.key;
        }
        return this.key + " " + DescriptorSet.joinEntries(store.getEntries());
    }
}
