/*
 * A source that runs the callable anew for every subscriber and signals its value, or whatever it
 * threw.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Calls the callable for each subscriber and signals its result, or what it threw. */
public final class CallableSource<T> implements EventStream.Source<T> {
    public final Callable<? extends T> callable;

    public CallableSource(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void accept(Subscriber<? super T> subscriber) {
        T value;
        try {
            value = callable.call();
        } catch (Throwable e) {
            subscriber.onError(e);
            return;
        }
        // onNext sits outside the try, so an exception thrown by the subscriber is not turned into
        // an onError signal.
        subscriber.onNext(value);
    }
}
