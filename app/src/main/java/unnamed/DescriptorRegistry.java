/*
 * Holds a set of Descriptor objects and hands out read-only copies of it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Descriptors registered at run time, beside those the components declare.
 */
public class DescriptorRegistry {
    public final Set<Descriptor> entries = new HashSet<>();

    public Set<Descriptor> getEntries() {
        synchronized (entries) {
            // Copied under the set's lock, so callers get a snapshot that later changes do not
            // touch.
            return Collections.unmodifiableSet(new HashSet<>(entries));
        }
    }
}
