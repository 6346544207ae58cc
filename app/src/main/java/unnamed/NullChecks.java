/*
 * Static wrapper that throws NullPointerException for a null value and otherwise returns it.
 */
package unnamed;

import java.util.Objects;

public final class NullChecks {
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
