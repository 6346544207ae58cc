/*
 * Abstract ThreadLoop exposing its thread; scheduleCallback defers timed tasks to
 * FallbackExecutor.INSTANCE.
 */
package unnamed;

public abstract class ThreadTask extends ThreadLoop {
    public abstract Thread getThread();

    public static void scheduleCallback(long time, TaskQueueLoop.ScheduledTask task) {
        FallbackExecutor.INSTANCE.schedule(time, task);
    }
}
