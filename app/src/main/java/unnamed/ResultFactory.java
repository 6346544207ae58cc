/*
 * A successful value is stored as it is, and only a Failure marks an error. So exceptionOrNull
 * gives null for any other object, null included. unwrap turns a HandledException state into a
 * Failure that carries its cause, and passes every other state through unchanged.
 */
package unnamed;

/**
 * Results as plain objects: a value stands for itself, a failure is a Failure.
 */
public final class ResultFactory {
    public static Object failure(Throwable exception) {
        return new Failure(exception);
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }

    /**
     * The result of a completed state: its value, or a failure when it completed with an
     * exception.
     */
    public static Object unwrap(Object state) {
        return state instanceof HandledException ? failure(((HandledException) state).cause) : state;
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
