package unnamed;

import java.util.concurrent.RejectedExecutionException;

import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Dispatches coroutines to its own scheduler, sized by the pool limits and keep-alive time from
 * TasksKt.
 */
public class DefaultDispatcher extends CloseableKey {

  public final CoroutineScheduler scheduler;

  public DefaultDispatcher() {
    super();

    int corePoolSize = TasksKt.CORE_POOL_SIZE;
    int maxPoolSize = TasksKt.MAX_POOL_SIZE;
    long keepAliveNs = TasksKt.IDLE_WORKER_KEEP_ALIVE_NS;

    this.scheduler = new CoroutineScheduler(corePoolSize, maxPoolSize, keepAliveNs, "DefaultDispatcher");
  }

  @Override
  public final void dispatch(CoroutineContext context, Runnable runnable) {
    try {
      CoroutineScheduler scheduler = this.scheduler;

      // false marks this as not being a tail dispatch.
      scheduler.dispatch(runnable, TasksKt.NonBlockingContext, false);
    } catch (RejectedExecutionException e) {
      // The scheduler is shut down; run the task on the fallback executor
      FallbackExecutor.INSTANCE.enqueue(runnable);
    }
  }
}
