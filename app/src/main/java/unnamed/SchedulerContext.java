/*
 * Carries one TaskQueue, fixed at construction, for code that needs it.
 */
package unnamed;

public final class SchedulerContext {
    public final TaskQueue scheduler;

    public SchedulerContext(TaskQueue scheduler) {
        this.scheduler = scheduler;
    }
}
