/*
 * A one-shot completion. Under the lock, only the first of setResult or setException succeeds. The
 * queued callbacks are drained after the lock is released, so they can read the outcome without
 * contending for it.
 */
package unnamed;

/**
 * The result of an asynchronous call, set once; the callbacks queued on it run when it is set.
 */
public final class AsyncResult {
    public final Object lock = new Object();
    public final AsyncQueue callbacks = new AsyncQueue();
    public boolean complete;
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        synchronized (lock) {
            // A second completion throws, so a stored outcome can never be overwritten.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
        }
        callbacks.drain(this);
    }

    public void setException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.exception = exception;
        }
        callbacks.drain(this);
    }
}
