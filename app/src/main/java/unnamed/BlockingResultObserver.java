/*
 * A subscriber used to wait for a single result. It stores the value or the error in the shared
 * references and only then releases the latch, so a thread returning from await finds the
 * reference already set.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Stores the value or the error, then counts the latch down. */
public final class BlockingResultObserver<T> extends Subscriber<T> {
    public final AtomicReference<T> value;
    public final CountDownLatch latch;
    public final AtomicReference<Throwable> error;

    public BlockingResultObserver(AtomicReference<T> value, CountDownLatch latch, AtomicReference<Throwable> error) {
        this.value = value;
        this.latch = latch;
        this.error = error;
    }

    @Override
    public final void onNext(T value) {
        this.value.set(value);
        latch.countDown();
    }

    @Override
    public final void onError(Throwable error) {
        this.error.set(error);
        latch.countDown();
    }
}
