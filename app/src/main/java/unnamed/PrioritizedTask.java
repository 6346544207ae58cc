/*
 * A FutureTask that a priority queue can order: priority tasks come first, and tasks of equal
 * priority run in creation order. Indexes come from the scheduler's shared counter. A failure is
 * logged under the task's name before it is stored in the future.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask extends FutureTask implements Comparable {
    public final TaskScheduler scheduler;
    public final boolean isPriority;
    /**
     * Field initializers run after the FutureTask constructor and before each constructor body, so
     * index is already set when the overflow check reads it.
     */
    public final long index = TaskScheduler.taskCounter.getAndIncrement();
    public final String taskName;

    public PrioritizedTask(TaskScheduler scheduler, Runnable runnable, boolean z, String str) {
        super(runnable, null);
        this.scheduler = scheduler;
        this.taskName = str;
        this.isPriority = z;
        if (this.index == Long.MAX_VALUE) {
            Logger2 logger2 = scheduler.service.logger;
            Preconditions.checkInitialized(logger2);
            logger2.error.log("Tasks index overflow");
        }
    }

    @Override
    public final int compareTo(Object obj) {
        PrioritizedTask other = (PrioritizedTask) obj;
        boolean priority = this.isPriority;
        boolean otherPriority = other.isPriority;
        // Example: a priority task with index 7 sorts before a non-priority task with index 3, and
        // two non-priority tasks with indexes 3 and 7 put 3 first.
        if (priority != otherPriority) {
            return priority ? -1 : 1;
        } else {
            long j = this.index;
            long j2 = other.index;
            if (j < j2) {
                return -1;
            }
            if (j > j2) {
                return 1;
            }
            Logger2 logger2 = this.scheduler.service.logger;
            Preconditions.checkInitialized(logger2);
            logger2.warning.log("Two tasks share the same index. index", Long.valueOf(this.index));
            return 0;
        }
    }

    @Override
    public final void setException(Throwable exception) {
        Logger2 logger2 = this.scheduler.service.logger;
        Preconditions.checkInitialized(logger2);
        logger2.error.log(this.taskName, exception);
        super.setException(exception);
    }

    /**
     * In the Callable form the result comes from the callable, and the log label is fixed instead
     * of supplied by the caller.
     */
    public PrioritizedTask(TaskScheduler scheduler, Callable callable, boolean z) {
        super(callable);
        this.scheduler = scheduler;
        this.taskName = "Task exception on worker thread";
        this.isPriority = z;
        if (this.index == Long.MAX_VALUE) {
            Logger2 logger2 = scheduler.service.logger;
            Preconditions.checkInitialized(logger2);
            logger2.error.log("Tasks index overflow");
        }
    }
}
