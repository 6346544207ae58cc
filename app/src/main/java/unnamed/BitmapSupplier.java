/*
 * Adapts a BitmapHolder into a completion source. accept receives a CompletionObserver, gives it
 * the subscriber and only then subscribes. The first value becomes onComplete and any error is
 * forwarded.
 */
package unnamed;

/** Completes when the holder's value arrives, or signals its error. The value itself is dropped. */
public final class BitmapSupplier implements TabResult.Callback2 {
    public final BitmapHolder<?> holder;

    public BitmapSupplier(BitmapHolder<?> holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object observer) {
        final CompletionObserver completion = (CompletionObserver) observer;
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onNext(Object value) {
                completion.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                completion.onError(error);
            }
        };
        // onSubscribe comes before holder.subscribe so the observer already holds the handle if a
        // synchronous source signals at once.
        completion.onSubscribe(subscriber);
        holder.subscribe(subscriber);
    }
}
