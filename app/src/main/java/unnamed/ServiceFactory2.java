/*
 * Builds a DescriptorSet from the container's set of VersionEntry components and one process-wide
 * VersionRegistry, which is created on first use.
 */
package unnamed;

import java.util.Set;

public final class ServiceFactory2 implements ComponentSpec.Factory {
    @Override
    public final Object createComponent(ComponentContainer lookup) {
        Set set = lookup.setOf(VersionEntry.class);
        // Lazily creates the shared registry with double-checked locking.
        VersionRegistry registry = VersionRegistry.instance;
        if (registry == null) {
            synchronized (VersionRegistry.class) {
                // Reading the field again under the lock stops a thread that waited here from
                // replacing a registry another thread has just made.
                registry = VersionRegistry.instance;
                if (registry == null) {
                    registry = new VersionRegistry();
                    VersionRegistry.instance = registry;
                }
            }
        }
        return new DescriptorSet(set, registry);
    }
}
