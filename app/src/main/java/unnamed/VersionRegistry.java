/*
 * DescriptorRegistry with a static instance slot; volatile makes a write to it visible to all
 * threads.
 */
package unnamed;

public final class VersionRegistry extends DescriptorRegistry {
    public static volatile VersionRegistry instance;
}
