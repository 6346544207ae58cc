/*
 * A subscriber for consumers that only take values: each value goes to the consumer, and errors go
 * to the error-throwing consumer in RxFunctions.
 */
package unnamed;

/** Passes each value to onNext. It has no error callback, so an error is thrown. */
public final class CallbackSubscriber<T> extends Subscriber<T> {
    public final ResultConsumer<? super T> onNext;

    public CallbackSubscriber(ResultConsumer<? super T> onNext) {
        this.onNext = onNext;
    }

    @Override
    public final void onNext(T value) {
        onNext.accept(value);
    }

    @Override
    public final void onError(Throwable error) {
        RxFunctions.ErrorThrowingConsumer.INSTANCE.accept(error);
    }
}
