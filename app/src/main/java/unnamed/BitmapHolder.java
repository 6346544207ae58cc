/*
 * A single-value stream type. Each operator wraps the current source in a new source object and
 * returns a fresh holder, so a chain of subscribeOn, timeout and observeOn nests sources and does
 * no work until subscribe. subscribe wraps the subscriber in SafeStreamSubscriber and hands it to
 * the outermost source, which calls into the inner ones in turn. The two-callback form
 * unsubscribes after whichever callback runs, so the first signal ends the subscription.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A source of a single value: its subscriber gets onNext once, or onError. Each operator wraps
 * onSubscribe in a new holder.
 */
public class BitmapHolder<T> {
    public final EventStream.Source<T> onSubscribe;

    public BitmapHolder(EventStream.Source<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    /** Subscribes to the source on a worker of the scheduler. */
    public final BitmapHolder<T> subscribeOn(TimeoutScheduler scheduler) {
        return new BitmapHolder<>(new ScheduledSource<>(onSubscribe, scheduler));
    }

    /** Delivers the value or the error on a worker of the scheduler. */
    public final BitmapHolder<T> observeOn(TimeoutScheduler scheduler) {
        return new BitmapHolder<>(new SchedulerBoundSource<>(onSubscribe, scheduler));
    }

    /** Signals TimeoutException when no value or error arrives in time. */
    public final BitmapHolder<T> timeout(long timeout, TimeUnit unit) {
        // The timer runs on the computation scheduler taken from Schedulers.
        return new BitmapHolder<>(new TimeoutOperator<>(onSubscribe, timeout, unit, Schedulers.getInstance().computation, null));
    }

    public final CancelHandle subscribe(final ResultConsumer<? super T> onSuccess, final ResultConsumer<Throwable> onError) {
        return subscribe(new Subscriber<T>() {
            @Override
            public void onNext(T value) {
                try {
                    onSuccess.accept(value);
                } finally {
                    // Runs even when onSuccess throws, so the subscription ends after the first
                    // value either way.
                    unsubscribe();
                }
            }

            @Override
            public void onError(Throwable error) {
                try {
                    onError.accept(error);
                } finally {
                    unsubscribe();
                }
            }
        });
    }

    /**
     * A source that throws while subscribing signals the error to the subscriber, or to the hooks
     * once the subscriber is gone.
     */
    public final CancelHandle subscribe(Subscriber<? super T> subscriber) {
        // Skips wrapping a subscriber that is already a SafeStreamSubscriber, so nested subscribe
        // calls do not stack wrappers.
        if (!(subscriber instanceof SafeStreamSubscriber)) {
            subscriber = new SafeStreamSubscriber<>(subscriber);
        }
        try {
            onSubscribe.accept(subscriber);
        } catch (Throwable e) {
            if (subscriber.isUnsubscribed()) {
                RxJavaPlugins.reportError(RxJavaPlugins.wrapError(e));
            } else {
                subscriber.onError(RxJavaPlugins.wrapError(e));
            }
        }
        // The subscriber itself is the returned CancelHandle, so calling unsubscribe on it cancels
        // this subscription.
        return subscriber;
    }
}
