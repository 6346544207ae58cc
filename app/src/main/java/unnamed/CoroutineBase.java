/*
 * Stores the parent context as its own. handleException returns false by default, meaning not
 * handled, and a subclass overrides it to handle an exception itself.
 */
package unnamed;

/**
 * A coroutine running in context; handleException is offered the exceptions it fails with.
 */
public abstract class CoroutineBase<T> {
    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        this.context = parentContext;
    }

    /**
     * Returns true when the exception was handled here.
     */
    public boolean handleException(Throwable exception) {
        return false;
    }
}
