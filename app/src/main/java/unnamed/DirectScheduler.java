/*
 * A TimeoutScheduler whose workers run every action synchronously, blocking the caller for any
 * delay.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** Runs each action at once on the calling thread, after sleeping out its delay. */
public final class DirectScheduler extends TimeoutScheduler {
    public static final DirectScheduler INSTANCE = new DirectScheduler();

    @Override
    public final Builder builder() {
        // Each call makes a new worker, so unsubscribing one leaves the others running actions.
        return new DirectWorker();
    }

    public static final class DirectWorker extends Builder {
        /**
         * Volatile, so an unsubscribe from another thread is seen once a sleep ends.
         */
        public volatile boolean unsubscribed;

        @Override
        public final CancelHandle schedule(ScheduledAction action) {
            return scheduleDelayed(action, 0L, TimeUnit.NANOSECONDS);
        }

        @Override
        public final CancelHandle scheduleDelayed(ScheduledAction action, long delayTime, TimeUnit unit) {
            ScheduledRunnable task = new ScheduledRunnable(action);
            if (delayTime > 0L) {
                try {
                    unit.sleep(delayTime);
                } catch (InterruptedException e) {
                    // An interruption restores the flag and returns the task without running it.
                    Thread.currentThread().interrupt();
                    return task;
                }
            }
            // Checked after the sleep, so unsubscribing during the delay skips the action.
            if (!unsubscribed) {
                task.run();
            }
            return task;
        }

        @Override
        public final void unsubscribe() {
            unsubscribed = true;
        }
    }
}
