/*
 * Unlike ScheduledSource, it subscribes to source on the calling thread; only delivery moves to
 * the worker. DeliverSubscriber stores the incoming value or error in fields and schedules itself
 * as the action, so call reads them later on the worker thread and then unsubscribes the worker.
 * Worker and parent are added to child before source.accept, so the child's unsubscribe cancels
 * both even when source signals synchronously.
 */
package unnamed;

/** Delivers the value or the error of source on a worker of the scheduler. */
public final class SchedulerBoundSource<T> implements EventStream.Source<T> {
    public final EventStream.Source<T> source;
    public final TimeoutScheduler scheduler;

    public SchedulerBoundSource(EventStream.Source<T> source, TimeoutScheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void accept(Subscriber<? super T> child) {
        TimeoutScheduler.Builder worker = scheduler.builder();
        DeliverSubscriber<T> parent = new DeliverSubscriber<>(child, worker);
        child.add(worker);
        child.add(parent);
        source.accept(parent);
    }

    public static final class DeliverSubscriber<T> extends Subscriber<T> implements ScheduledAction {
        public final Subscriber<? super T> child;
        public final TimeoutScheduler.Builder worker;
        public T value;
        /**
         * This decides the branch in call: a non-null error is delivered, otherwise value is, even
         * when value is null.
         */
        public Throwable error;

        public DeliverSubscriber(Subscriber<? super T> child, TimeoutScheduler.Builder worker) {
            this.child = child;
            this.worker = worker;
        }

        @Override
        public final void onNext(T value) {
            // The field is read when the worker runs call, not at this point.
            this.value = value;
            worker.schedule(this);
        }

        @Override
        public final void onError(Throwable error) {
            this.error = error;
            worker.schedule(this);
        }

        @Override
        public final void call() {
            try {
                if (error != null) {
                    child.onError(error);
                } else {
                    child.onNext(value);
                }
            } finally {
                // The finally releases the worker even when the child throws.
                worker.unsubscribe();
            }
        }
    }
}
