/*
 * Delivers the source's first value or error, or else a timeout. Each subscription wraps the
 * downstream subscriber in a TimeoutSubscriber and schedules that wrapper on a fresh worker. The
 * first to claim an atomic flag, whether the first value, an error or the timer, is delivered, and
 * later signals are dropped, with late errors sent to the global error hook. When the timer wins,
 * the downstream gets a TimeoutException, or is switched to the fallback source if one was given.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutOperator<T> implements EventStream.Source {
    public final EventStream.Source<T> source;
    public final EventStream.Source<? extends T> fallbackSource;
    public final long timeoutAmount;
    public final TimeUnit timeUnit;
    public final TimeoutScheduler scheduler;

    public TimeoutOperator(EventStream.Source<T> source, long timeoutAmount, TimeUnit timeUnit, TimeoutScheduler scheduler, EventStream.Source<? extends T> fallbackSource) {
        this.source = source;
        this.timeoutAmount = timeoutAmount;
        this.timeUnit = timeUnit;
        this.scheduler = scheduler;
        this.fallbackSource = fallbackSource;
    }

    @Override
    public final void accept(Object value) {
        // Order matters: the worker and timeout subscriber are linked before the timer starts, and
        // the timer starts before the source is subscribed, so a slow source is still timed.
        Subscriber subscriber = (Subscriber) value;
        final TimeoutSubscriber timeoutSubscriber = new TimeoutSubscriber(subscriber, this.fallbackSource);
        TimeoutScheduler.Builder worker = this.scheduler.builder();
        // The worker is added to the timeout subscriber, which unsubscribes after each outcome.
        timeoutSubscriber.add(worker);
        // Added to the downstream, so unsubscribing downstream also reaches the timeout
        // subscriber.
        subscriber.add(timeoutSubscriber);
        worker.scheduleDelayed(timeoutSubscriber, this.timeoutAmount, this.timeUnit);
        this.source.accept(timeoutSubscriber);
    }

    public static final class TimeoutSubscriber<T> extends Subscriber<T> implements ScheduledAction {
        public final Subscriber<? super T> downstream;
        public final EventStream.Source<? extends T> fallbackSource;
        /**
         * Set by whichever outcome arrives first: a value, an error or the timer.
         */
        public final AtomicBoolean timedOut;

        public TimeoutSubscriber(Subscriber<? super T> downstream, EventStream.Source<? extends T> fallbackSource) {
            this.downstream = downstream;
            this.fallbackSource = fallbackSource;
            this.timedOut = new AtomicBoolean();
        }

        @Override
        public final void onError(Throwable error) {
            // Only the first signal is forwarded; an error arriving after a value or a timeout
            // goes to the global error hook instead of being lost.
            if(this.timedOut.compareAndSet(false, true)) {
                try {
                    this.downstream.onError(error);
                }
                finally {
                    // Unsubscribes even if the downstream throws.
                    this.unsubscribe();
                }

                return;
            }

            RxJavaPlugins.reportError(error);
        }

        @Override
        public final void onNext(T value) {
            // Only the first value is forwarded before the subscription ends; later values are
            // dropped without notice.
            if(this.timedOut.compareAndSet(false, true)) {
                try {
                    this.downstream.onNext(value);
                }
                finally {
                    this.unsubscribe();
                }
            }
        }

        @Override
        public final void call() {
            // The timer fired after a value or error had already won, so there is nothing to do.
            if(!this.timedOut.compareAndSet(false, true)) {
                return;
            }

            ResultConsumer fallback = this.fallbackSource;

            Subscriber<? super T> downstream = this.downstream;
            try {
                if(fallback == null) {
                    downstream.onError(new TimeoutException());
                }
                else {
                    // Fallback signals pass straight through, with no further timeout or
                    // single-value limit.
                    ForwardingSubscriber<T> forwarding = new ForwardingSubscriber<>(downstream);
                    downstream.add(forwarding);
                    fallback.accept(forwarding);
                }
            }
            catch(Throwable e) {
                this.unsubscribe();
                throw e;
            }

            this.unsubscribe();
        }

        /**
         * Plain pass-through subscriber used for the fallback source.
         */
        public static final class ForwardingSubscriber<T> extends Subscriber<T> {
            public final Subscriber<? super T> downstream;

            public ForwardingSubscriber(Subscriber<? super T> downstream) {
                super();
                this.downstream = downstream;
            }

            @Override
            public final void onError(Throwable error) {
                this.downstream.onError(error);
            }

            @Override
            public final void onNext(T value) {
                this.downstream.onNext(value);
            }
        }
    }

}
