/*
 * Precondition helpers that throw IllegalArgumentException. checkNotEmpty returns its argument, so
 * it can be used inline.
 */
package unnamed;

public final class ArgumentChecks {
    public static void require(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
}
