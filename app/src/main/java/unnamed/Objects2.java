/*
 * Static null checks that throw NullPointerException with messages naming the value, plus a helper
 * that cuts a throwable's stack trace at a given class.
 */
package unnamed;

/**
 * Null checks that name the parameter in their message.
 */
public final class Objects2 {
    public static void checkParameterNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /**
     * Same check and message as checkParameterNotNull.
     */
    public static void requireNonNull(String name, Object value) {
        checkParameterNotNull(name, value);
    }

    /**
     * Drops the stack frames above the last call into className, so the trace starts at its caller.
     */
    public static Throwable trimStackTrace(String className, Throwable throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        // The last matching frame wins: for frames [A, C, C, B] with className C, last becomes 2
        // and only [B] is kept.
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        // If no frame matches, last stays -1 and the whole trace is kept; the throwable is changed
        // in place and returned.
        throwable.setStackTrace(java.util.Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
