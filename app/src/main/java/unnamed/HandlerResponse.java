/*
 * Has no fields or methods; only its type carries meaning.
 */
package unnamed;

public final class HandlerResponse {
}
