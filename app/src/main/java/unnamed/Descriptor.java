/*
 * An abstract type whose instances report a name and a version string.
 */
package unnamed;

public abstract class Descriptor {
    public abstract String getName();

    public abstract String getVersion();
}
