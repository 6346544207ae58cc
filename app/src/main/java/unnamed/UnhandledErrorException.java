/*
 * Runtime exception that wraps the error; the constructor copes with a null cause.
 */
package unnamed;

/** Thrown for an error that reached a subscriber with no error callback. */
public final class UnhandledErrorException extends RuntimeException {
    public UnhandledErrorException(Throwable cause) {
        // Copies the cause's message, or null when cause is null, and keeps cause as the cause.
        super(cause != null ? cause.getMessage() : null, cause);
    }
}
