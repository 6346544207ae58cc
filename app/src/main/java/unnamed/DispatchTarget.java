/*
 * A coroutine dispatcher that sends every runnable to the DefaultDispatcher's scheduler as a
 * blocking task, whatever coroutine context it arrives with.
 */
package unnamed;

import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Dispatches blocking tasks to the scheduler of a DefaultDispatcher.
 */
public final class DispatchTarget extends CoroutineDispatcher {
    public final DefaultDispatcher dispatcher;

    public DispatchTarget(DefaultDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        dispatcher.scheduler.dispatch(runnable, TasksKt.BlockingContext, false);
    }
}
