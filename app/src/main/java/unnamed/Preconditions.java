/*
 * Provides static guards. checkNotNull returns its non-null argument, and checkInitialized throws
 * IllegalStateException for a null component.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions {
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static void checkInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
