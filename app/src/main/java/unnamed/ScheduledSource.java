/*
 * accept returns as soon as the action is scheduled; the subscription to source happens later, on
 * the worker's thread. The worker is added to the child first, so unsubscribing the child before
 * the action runs also releases the worker. The inner parent forwards to child and releases the
 * worker in finally, so an exception thrown by child still frees it.
 */
package unnamed;

/**
 * Subscribes to source from a worker of the scheduler. The worker is released after the value or
 * the error.
 */
public final class ScheduledSource<T> implements EventStream.Source<T> {
    public final EventStream.Source<T> source;
    public final TimeoutScheduler scheduler;

    public ScheduledSource(EventStream.Source<T> source, TimeoutScheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void accept(final Subscriber<? super T> child) {
        final TimeoutScheduler.Builder worker = scheduler.builder();
        child.add(worker);
        worker.schedule(new ScheduledAction() {
            @Override
            public void call() {
                Subscriber<T> parent = new Subscriber<T>() {
                    @Override
                    public void onNext(T value) {
                        // The first value already releases the worker, so this shape fits sources
                        // that emit a single value.
                        try {
                            child.onNext(value);
                        } finally {
                            worker.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        try {
                            child.onError(error);
                        } finally {
                            worker.unsubscribe();
                        }
                    }
                };
                // Registering parent with child lets the child's unsubscribe reach the upstream
                // subscription as well.
                child.add(parent);
                source.accept(parent);
            }
        });
    }
}
