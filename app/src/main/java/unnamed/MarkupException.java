/*
 * A checked exception that carries only a message, so callers must declare it or catch it.
 */
package unnamed;

public final class MarkupException extends Exception {
    public MarkupException(String message) {
        super(message);
    }
}
