/*
 * Wraps one Bitmap as a single-value event stream. observeWith returns a new holder whose source
 * delivers that value on the given scheduler. An ExecutorHolder hands the work straight to one of
 * its pool workers; any other scheduler goes through a builder. Either way, ScheduledEmission
 * sends onNext and then onCompleted, or onError if onNext throws.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.TimeUnit;

public final class ObservableBitmap<T> extends BitmapHolder<T> {
    public final T value;

    public ObservableBitmap(Bitmap bitmap) {
        super((EventStream.Source<T>) new BitmapEmitter(bitmap));
        // The stored value is the same bitmap, cast to T, that BitmapEmitter is given.
        this.value = (T) bitmap;
    }

    public final BitmapHolder<T> observeWith(TimeoutScheduler source) {
        // ExecutorHolder schedulers skip the builder and pick a pool worker directly in
        // SchedulerEmission.
        if (source instanceof ExecutorHolder) {
            ExecutorHolder executorHolder = (ExecutorHolder) source;
            T value = this.value;
            return new BitmapHolder<T>(new SchedulerEmission<T>(executorHolder, value));
        }
        ProducerEmission<T> producerEmission = new ProducerEmission<T>(source, this.value);
        return new BitmapHolder<T>(producerEmission);
    }

    public static final class ScheduledEmission<T> implements ScheduledAction {
        public ScheduledEmission(Subscriber<? super T> subscriber, T t) {
            this.subscriber = subscriber;
            this.value = t;
        }

        @Override
        public final void call() {
            Subscriber<T> subscriber = (Subscriber<T>) this.subscriber;
            try {
                // If onNext throws, the subscriber gets onError in place of onCompleted, never
                // both.
                subscriber.onNext(this.value);
            } catch (Throwable throwable) {
                subscriber.onError(throwable);
                return;
            }
            subscriber.onCompleted();
        }

        public final Subscriber<? super T> subscriber;
        public final T value;
    }

    public static final class ProducerEmission<T> implements EventStream.Source {
        public final TimeoutScheduler source;
        public final T value;

        public ProducerEmission(TimeoutScheduler source, T value) {
            this.source = source;
            this.value = value;
        }

        @Override
        public final void accept(Object obj) {
            Subscriber subscriber = (Subscriber) obj;
            TimeoutScheduler.Builder builder = this.source.builder();
            // The builder is attached to the subscriber before anything is scheduled, so it
            // belongs to that subscription.
            subscriber.add(builder);
            builder.schedule(new ScheduledEmission(subscriber, this.value));
        }
    }

    public static final class SchedulerEmission<T> implements EventStream.Source {
        public SchedulerEmission(ExecutorHolder scheduler, T value) {
            this.scheduler = scheduler;
            this.value = value;
        }

        @Override
        public final void accept(Object obj) {
            Subscriber subscriber = (Subscriber) obj;
            ScheduledEmission scheduledEmission = new ScheduledEmission(subscriber, this.value);
            ExecutorHolder.Pool pool = this.scheduler.pool.get();
            int size = pool.size;
            // Picks the next worker round-robin, or the shutdown worker when the pool is empty.
            EventLoopWorker worker;
            if (size == 0) {
                worker = ExecutorHolder.shutdownWorker;
            } else {
                // The counter is post-incremented modulo the pool size; for example, size 3 with
                // counter 7 picks workers[1] and leaves counter at 8.
                int index = (int) (pool.counter++ % size);
                worker = pool.workers[index];
            }
            // The handle returned by scheduleActual is added to the subscriber.
            subscriber.add(worker.scheduleActual(scheduledEmission, -1L, TimeUnit.NANOSECONDS));
        }

        public final ExecutorHolder scheduler;
        public final T value;
    }
}
