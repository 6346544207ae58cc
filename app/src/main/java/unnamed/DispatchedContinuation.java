/*
 * Wraps a continuation and decides on each resume whether to switch threads, by asking the
 * dispatcher's isDispatchNeeded about the continuation's own context.
 */
package unnamed;

/**
 * Resumes its continuation through its dispatcher.
 */
public final class DispatchedContinuation<T> implements Continuation<T> {
    public final CoroutineDispatcher dispatcher;
    public Continuation<T> continuation;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation<T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // Read into a local first, so a release after dispatching does not null the continuation
        // that the queued runnable resumes.
        final Continuation<T> target = continuation;
        CoroutineContext context = target.getContext();
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, () -> target.resumeWith(result));
        } else {
            // When no dispatch is needed, it resumes at once on the calling thread.
            target.resumeWith(result);
        }
    }

    /**
     * Called once the intercepted continuation is done; it is not resumed again.
     */
    public void release() {
        continuation = null;
    }
}
