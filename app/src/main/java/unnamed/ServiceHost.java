/*
 * checkInitialized is static and checks the logger passed in, not this host's logger2, so callers
 * choose which logger to test.
 */
package unnamed;

/**
 * A host of services with a name and a logger; the logger exists once the host is set up.
 */
public final class ServiceHost {
    public String name;
    public HostLogger logger2;

    public static void checkInitialized(HostLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
