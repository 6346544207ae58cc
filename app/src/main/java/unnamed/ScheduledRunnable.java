/*
 * The action is wrapped through the schedule hook at construction and runs on each run call unless
 * cancelled. Both fields are volatile, so an unsubscribe made on one thread is seen by run on
 * another.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * Runs an action for a scheduler unless it was unsubscribed first. What the action throws goes to
 * the hooks.
 */
public final class ScheduledRunnable implements Runnable, CancelHandle {
    public final ScheduledAction action;
    public volatile boolean cancelled;
    /**
     * While this is still null, unsubscribe can only set the flag, and a run already queued sees
     * the flag and returns.
     */
    public volatile Future<?> future;

    public ScheduledRunnable(ScheduledAction action) {
        this.action = RxJavaPlugins.wrapScheduleHook(action);
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        try {
            action.call();
        } catch (Throwable e) {
            RxJavaPlugins.reportError(e);
        }
    }

    @Override
    public final void unsubscribe() {
        cancelled = true;
        Future<?> f = future;
        if (f != null) {
            // Passing false lets a run already in progress finish; only runs that have not started
            // are prevented.
            f.cancel(false);
        }
    }
}
