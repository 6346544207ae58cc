/*
 * Calls errorSupplier once per subscriber, so each subscriber gets a new error.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Signals the error that errorSupplier makes, to each subscriber. */
public final class FallbackSource<T> implements EventStream.Source<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public FallbackSource(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public final void accept(Subscriber<? super T> subscriber) {
        Throwable error;
        try {
            error = errorSupplier.call();
        } catch (Throwable e) {
            // If the supplier throws, that throwable is signalled instead, so the subscriber
            // always gets onError and never onNext.
            error = e;
        }
        subscriber.onError(error);
    }
}
