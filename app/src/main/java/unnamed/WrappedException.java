/*
 * Unchecked wrapper that keeps a checked exception as its cause.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public WrappedException(Exception exc) {
        super(exc);
    }
}
