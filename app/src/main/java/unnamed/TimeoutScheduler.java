/*
 * Abstract scheduler handing out builders that run an action now or after a delay, each call
 * returning a handle; the builder itself is also a cancel handle.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutScheduler {
    public abstract Builder builder();

    public static abstract class Builder implements CancelHandle {
        public abstract CancelHandle schedule(ScheduledAction action);
        public abstract CancelHandle scheduleDelayed(ScheduledAction action, long delayTime, TimeUnit unit);
    }
}
