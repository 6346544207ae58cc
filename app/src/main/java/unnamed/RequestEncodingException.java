/*
 * An unchecked exception that carries only a message text.
 */
package unnamed;

public final class RequestEncodingException extends RuntimeException {
    public RequestEncodingException(String message) {
        super(message);
    }
}
