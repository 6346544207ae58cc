/*
 * Descriptor whose name and version are fixed at construction and returned unchanged by the two
 * overridden getters.
 */
package unnamed;

public final class VersionEntry extends Descriptor {
    public final String name;
    public final String version;

    public VersionEntry(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
