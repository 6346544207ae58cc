package unnamed;

/**
 * Base of the continuations that a dispatcher intercepts.
 */
public abstract class BaseContinuation implements Continuation<Object> {
}
