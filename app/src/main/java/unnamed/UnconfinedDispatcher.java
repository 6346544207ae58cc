/*
 * Calls run directly inside dispatch and ignores the context, so nothing is ever queued.
 */
package unnamed;

/**
 * Runs each task at once in the thread that resumes it.
 */
public final class UnconfinedDispatcher extends CoroutineDispatcher {
    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        runnable.run();
    }
}
