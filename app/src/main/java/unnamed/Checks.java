/*
 * Precondition helpers that return the argument or throw. Null fails through
 * Objects.requireNonNull, a null or empty string throws IllegalArgumentException, and a false
 * state throws IllegalStateException with the given message.
 */
package unnamed;

import java.util.Objects;

public final class Checks {
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static void checkState(String message, boolean state) {
        if (!state) throw new IllegalStateException(message);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void requireParameter(String name, Object value) {
        Objects2.checkParameterNotNull(name, value);
    }
}
