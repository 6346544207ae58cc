/*
 * Inner subscriber for zipping two sources. Each observer writes its value into a shared array at
 * its own index and decrements a shared counter. The observer that brings the counter to zero
 * combines values[0] and values[1] through the coordinator's PairCombiner and sends the result
 * downstream. A shared AtomicBoolean lets only the first error from any of the observers reach
 * downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ZipObserver extends Subscriber<Object> {
    public final ZipCoordinator operator;
    public final Object[] values;
    public final int index;
    public final AtomicInteger remaining;
    public final Subscriber downstream;
    public final AtomicBoolean failed;

    @Override
    public final void onError(Throwable e) {
        // Only the first error reaches downstream; later ones go to RxJavaPlugins.reportError.
        if (this.failed.compareAndSet(false, true)) {
            this.downstream.onError(e);
        } else {
            RxJavaPlugins.reportError(e);
        }
    }

    @Override
    public final void onNext(Object o) {
        int index = this.index;
        Object[] values = this.values;
        values[index] = o;
        // Only the arrival that brings the shared counter to zero runs the combiner; earlier
        // arrivals just store their value.
        if (this.remaining.decrementAndGet() == 0) {
            try {
                PairCombiner combiner = (PairCombiner) this.operator.zipper;
                // getClass only null-checks the combiner before it is used.
                combiner.getClass();
                Object first = values[0];
                Object second = values[1];
                o = combiner.function.apply(first, second);
            } catch (Throwable e) {
                // Errors that pass BillingEvents.throwIfFatal go through onError, so combiner
                // failures also follow the one-error rule.
                BillingEvents.throwIfFatal(e);
                onError(e);
                // Returning here keeps a failed combination from also emitting onNext.
                return;
            }
            this.downstream.onNext(o);
        }
    }

    public ZipObserver(ZipCoordinator operator, Object[] values, int index, AtomicInteger remaining, Subscriber downstream, AtomicBoolean failed) {
        this.operator = operator;
        this.values = values;
        this.index = index;
        this.remaining = remaining;
        this.downstream = downstream;
        this.failed = failed;
    }
}
