/*
 * Moves a subscriber's signals onto a scheduler worker. apply wraps the child in an
 * ObserveOnSubscriber, which stores values in a bounded queue and counts drain requests in
 * pending. Only the first request schedules call() on the worker. That drain delivers queued
 * values, then the error or completion, so signals reach the child one at a time and in order.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes a subscriber that queues the values and replays them, then the end, to the child on a
 * worker of the scheduler, in order. More than bufferSize values waiting is an error.
 */
public final class ObserveOnOperator<T> implements Mapper<Subscriber<? super T>, Subscriber<? super T>> {
    public final TimeoutScheduler scheduler;
    public final int bufferSize;

    public ObserveOnOperator(TimeoutScheduler scheduler, int bufferSize) {
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    @Override
    public final Subscriber<? super T> apply(Subscriber<? super T> child) {
        // Each subscription gets its own worker from the scheduler.
        ObserveOnSubscriber<T> parent = new ObserveOnSubscriber<>(child, scheduler.builder(), bufferSize);
        // Both are added to the child, so unsubscribing the child also cancels the worker and this
        // subscriber.
        child.add(parent.worker);
        child.add(parent);
        return parent;
    }

    public static final class ObserveOnSubscriber<T> extends Subscriber<T> implements ScheduledAction {
        /** Stands in the queue for a null value. */
        public static final Object NULL = new Object();
        public final Subscriber<? super T> child;
        public final TimeoutScheduler.Builder worker;
        public final Queue<Object> queue;
        /**
         * Counts drain requests not yet handled; its move from 0 to 1 is the only point that
         * schedules a drain.
         */
        public final AtomicLong pending = new AtomicLong();
        /**
         * Volatile, and error is written before it, so a drain that sees finished also sees error.
         */
        public volatile boolean finished;
        /**
         * Null unless the stream ended with onError.
         */
        public Throwable error;

        public ObserveOnSubscriber(Subscriber<? super T> child, TimeoutScheduler.Builder worker, int bufferSize) {
            this.child = child;
            this.worker = worker;
            this.queue = new ArrayBlockingQueue<>(bufferSize);
        }

        @Override
        public final void onNext(T value) {
            if (finished) {
                return;
            }
            // The queue rejects nulls, hence the sentinel; a full queue, meaning more than
            // bufferSize values not yet drained, ends the stream with an error.
            if (!queue.offer(value == null ? NULL : value)) {
                onError(new IllegalStateException("Queue full"));
                return;
            }
            drainLater();
        }

        @Override
        public final void onError(Throwable error) {
            if (finished) {
                // A second terminal signal is passed to RxJavaPlugins.reportError and never
                // reaches the child.
                RxJavaPlugins.reportError(error);
                return;
            }
            this.error = error;
            finished = true;
            drainLater();
        }

        @Override
        public final void onCompleted() {
            if (finished) {
                return;
            }
            finished = true;
            drainLater();
        }

        public final void drainLater() {
            // Example: three quick onNext calls take pending from 0 to 3 but schedule only one
            // run.
            if (pending.getAndIncrement() == 0L) {
                worker.schedule(this);
            }
        }

        /** Runs on the worker; one run drains what came before it and after it started. */
        @Override
        public final void call() {
            long missed = 1L;
            while (true) {
                // finished is read before the queue is polled, so every value offered before the
                // terminal signal is delivered before it.
                boolean done = finished;
                Object o;
                while ((o = queue.poll()) != null) {
                    // Returns at once and leaves pending non-zero, so later signals schedule
                    // nothing more.
                    if (child.isUnsubscribed()) {
                        return;
                    }
                    child.onNext(o == NULL ? null : (T) o);
                }
                if (done) {
                    try {
                        if (error != null) {
                            child.onError(error);
                        } else {
                            child.onCompleted();
                        }
                    } finally {
                        // The worker is released even if the child's terminal handler throws.
                        worker.unsubscribe();
                    }
                    return;
                }
                // Subtracts the requests this pass covered: with pending at 3 and missed 1, the
                // result is 2, so the loop runs again and then subtracts 2 to reach 0 and stop.
                missed = pending.addAndGet(-missed);
                if (missed == 0L) {
                    return;
                }
            }
        }
    }
}
