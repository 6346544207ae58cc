/*
 * Unchecked, so it can leave subscriber callbacks without a throws clause; the cause keeps the
 * original failure.
 */
package unnamed;

/** Thrown when passing an error to onError failed too. */
public final class ErrorHandlingException extends RuntimeException {
    public ErrorHandlingException(String message, Throwable cause) {
        super(message, cause);
    }
}
