/*
 * Extends ScopedJob with a saved coroutine context and value. setValue restores them through
 * ThreadContextUtils before unwrapping the result, while cancelPending discards them without
 * restoring.
 */
package unnamed;

public final class ResettableFuture<T> extends ScopedJob<T> {
    public CoroutineContext pending;
    public Object pendingValue;

    /**
     * Returns whether a pending context was present; its value is cleared along with it.
     */
    public final boolean cancelPending() {
        if (this.pending == null) {
            return false;
        }
        this.pending = null;
        this.pendingValue = null;
        return true;
    }

    @Override
    public final void setValue(Object obj) {
        CoroutineContext coroutineContext = this.pending;
        if (coroutineContext != null) {
            // Restoring happens before the fields are cleared, and at most once, because both are
            // nulled right after.
            ThreadContextUtils.restore(coroutineContext, this.pendingValue);
            this.pending = null;
            this.pendingValue = null;
        }
        ResultFactory.unwrap(obj);
        // this path never completes normally
        throw null;
    }
}
