/*
 * The flag is volatile, so an unsubscribe on one thread is seen by isCancelled on another without
 * locking.
 */
package unnamed;

/** A handle that only records that it was unsubscribed. */
public final class CancellationFlag implements CancelHandle {
    public volatile boolean cancelled;

    @Override
    public final void unsubscribe() {
        cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
