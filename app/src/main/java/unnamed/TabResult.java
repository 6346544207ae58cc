/*
 * Wraps an onSubscribe callback that receives an observer when subscribed. create only stores it,
 * so no work starts before subscribe or onComplete. subscribeOn returns a new TabResult that runs
 * the original callback on a scheduler worker. onComplete supplies an observer that reports errors
 * to RxJavaPlugins.
 */
package unnamed;

/** Work that ends with completion or an error, and has no value. */
public final class TabResult {
    /** Starts the work for the CompletionObserver passed to accept. */
    public interface Callback2 extends ResultConsumer<Object> {
    }

    public final Callback2 onSubscribe;

    public TabResult(Callback2 onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static TabResult create(Callback2 onSubscribe) {
        return new TabResult(onSubscribe);
    }

    public static TabResult empty() {
        return create(observer -> {
            CompletionObserver completion = (CompletionObserver) observer;
            // empty passes a fresh cancellation flag before completing, keeping the
            // onSubscribe-then-terminal order.
            completion.onSubscribe(new CancellationFlag());
            completion.onComplete();
        });
    }

    /** Starts the work from a worker of the scheduler, released once the work has been started. */
    public final TabResult subscribeOn(final TimeoutScheduler scheduler) {
        return create(observer -> {
            final TimeoutScheduler.Builder worker = scheduler.builder();
            worker.schedule(() -> {
                try {
                    onSubscribe.accept(observer);
                } finally {
                    // The worker is released in finally, even when accept throws.
                    worker.unsubscribe();
                }
            });
        });
    }

    public final void subscribe() {
        // Subscribing with the empty consumer runs the work and ignores its completion.
        onComplete(RxFunctions.EMPTY_CONSUMER);
    }

    /** Runs action on completion. Errors, and what action throws, go to the hooks. */
    public final void onComplete(final ScheduledAction action) {
        CompletionObserver observer = new CompletionObserver() {
            @Override
            public void onSubscribe(CancelHandle handle) {
            }

            @Override
            public void onComplete() {
                try {
                    action.call();
                } catch (Throwable e) {
                    RxJavaPlugins.reportError(e);
                }
            }

            @Override
            public void onError(Throwable error) {
                RxJavaPlugins.reportError(error);
            }
        };
        try {
            onSubscribe.accept(observer);
        } catch (Throwable e) {
            // A throw from accept is wrapped and reported, not rethrown to the caller.
            RxJavaPlugins.reportError(RxJavaPlugins.wrapError(e));
        }
    }
}
