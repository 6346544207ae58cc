/*
 * Throws IllegalStateException for a null component; any non-null object passes without further
 * checks.
 */
package unnamed;

public final class ServiceChecks {
    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
