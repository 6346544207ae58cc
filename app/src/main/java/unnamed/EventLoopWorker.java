/*
 * Schedules actions on one single-thread executor. schedule and scheduleDelayed both go through
 * scheduleActual, which wraps the action in a ScheduledRunnable, stores the executor's future on
 * it and returns it as the cancel handle. A volatile flag set by unsubscribe makes later calls
 * hand back an already unsubscribed task.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A worker with its own thread. Unsubscribing stops the thread and drops the actions not yet run.
 */
public final class EventLoopWorker extends TimeoutScheduler.Builder {
    /**
     * Shared by all workers, so thread names stay distinct: the first thread made for a worker
     * named "RxShutdown" is "RxShutdown-1".
     */
    public static final AtomicInteger threadCount = new AtomicInteger();
    public final ScheduledExecutorService executor;
    public volatile boolean unsubscribed;

    public EventLoopWorker(final String name) {
        this.executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, name + "-" + threadCount.incrementAndGet());
            // A daemon thread does not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public final CancelHandle schedule(ScheduledAction action) {
        return scheduleActual(action, 0L, TimeUnit.NANOSECONDS);
    }

    @Override
    public final CancelHandle scheduleDelayed(ScheduledAction action, long delayTime, TimeUnit unit) {
        return scheduleActual(action, delayTime, unit);
    }

    /** A delay of zero or less runs the action as soon as the thread is free. */
    public final CancelHandle scheduleActual(ScheduledAction action, long delayTime, TimeUnit unit) {
        ScheduledRunnable task = new ScheduledRunnable(action);
        if (unsubscribed) {
            task.unsubscribe();
            return task;
        }
        // A zero or negative delay goes to submit, so the action runs in queue order with no
        // timer.
        task.future = delayTime <= 0L ? executor.submit(task) : executor.schedule(task, delayTime, unit);
        return task;
    }

    @Override
    public final void unsubscribe() {
        unsubscribed = true;
        // The flag is set first so later callers stop queuing; shutdownNow then interrupts a
        // running action and discards the queued ones.
        executor.shutdownNow();
    }
}
