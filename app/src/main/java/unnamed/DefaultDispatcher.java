package unnamed;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * Dispatches coroutines to its own scheduler, sized by the pool limits and keep-alive time from
 * SchedulerSettings.
 */
public class DefaultDispatcher extends CloseableKey {

  public final CoroutineScheduler scheduler;

  public DefaultDispatcher() {
    super();

    int corePoolSize = SchedulerSettings.CORE_POOL_SIZE;
    int maxPoolSize = SchedulerSettings.MAX_POOL_SIZE;
    long keepAliveNs = SchedulerSettings.IDLE_WORKER_KEEP_ALIVE_NS;

    this.scheduler = new CoroutineScheduler(corePoolSize, maxPoolSize, keepAliveNs, "DefaultDispatcher");
  }

  @Override
  public final void dispatch(CoroutineContext context, Runnable runnable) {
    try {
      CoroutineScheduler scheduler = this.scheduler;
      AtomicLongFieldUpdater stateUpdater = CoroutineScheduler.u;

      // false marks this as not being a tail dispatch.
      scheduler.dispatch(runnable, PageClosedEvent.DEFAULT_CONTEXT, false);
    } catch (RejectedExecutionException e) {
      // The scheduler is shut down; run the task on the fallback executor
      FallbackExecutor.INSTANCE.enqueue(runnable);
    }
  }
}
