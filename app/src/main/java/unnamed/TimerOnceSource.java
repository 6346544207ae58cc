/*
 * Event source that, for each subscriber, takes a worker from the scheduler, ties it to that
 * subscriber and schedules one emission with zero delay.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** Signals 0 and then completion, from a worker of the scheduler. */
public final class TimerOnceSource implements EventStream.Source<Long> {
    public final TimeUnit unit;
    public final TimeoutScheduler scheduler;

    public TimerOnceSource(TimeUnit unit, TimeoutScheduler scheduler) {
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void accept(final Subscriber<? super Long> child) {
        TimeoutScheduler.Builder worker = scheduler.builder();
        // The worker is added to child so it is handled along with the subscriber's other
        // resources.
        child.add(worker);
        // The delay is 0, so unit only tells the worker how to read that 0.
        worker.scheduleDelayed(() -> {
            try {
                // If onNext throws, onError is reported and onCompleted is skipped, so the child
                // never gets both.
                child.onNext(0L);
            } catch (Throwable e) {
                child.onError(e);
                return;
            }
            child.onCompleted();
        }, 0L, unit);
    }
}
