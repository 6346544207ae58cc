/*
 * A Synchronizer task that, when run, removes the given items from the scheduler's queue,
 * schedules the callback after a delay and always returns null.
 */
package unnamed;

public final class ScheduleTask implements Synchronizer.Task {
  public final Shutdownable scheduler;
  public final Iterable items;
  public final TaskCallback callback;
  public final long delayMillis;

  @Override
  public final Object run() {
    TaskQueue queue = scheduler.queue;
    queue.removeAll(items);
    // The deadline uses the clock at run time, not at construction: now 1000 with delayMillis 500
    // gives 1500.
    queue.schedule(scheduler.clock.now() + delayMillis, callback);
    return null;
  }

  public ScheduleTask(Shutdownable scheduler, Iterable items,
               TaskCallback callback, long delayMillis) {
    this.scheduler = scheduler;
    this.items = items;
    this.callback = callback;
    this.delayMillis = delayMillis;
  }

}
