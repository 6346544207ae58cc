/*
 * Checked exception carrying only a message, declared by the matcher scan methods.
 */
package unnamed;

public final class TokenizeException extends Exception {
    public TokenizeException(String message) {
        super(message);
    }
}
