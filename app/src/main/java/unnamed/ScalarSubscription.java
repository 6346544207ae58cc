/*
 * Subscription that, on the first positive request, delivers one fixed value and then completion
 * to one subscriber.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScalarSubscription<T> extends AtomicBoolean implements Requestable {
    public final Subscriber<? super T> subscriber;
    public final T value;

    public ScalarSubscription(Subscriber<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public final void request(long n) {
        // Negative demand is rejected; zero demand is a no-op that leaves the value undelivered.
        if (n < 0L) {
            throw new IllegalArgumentException("n >= 0 required");
        }
        if (n == 0L) {
            return;
        } else if (compareAndSet(false, true)) {
            Subscriber<? super T> s = this.subscriber;
            if (s.subscriptions.unsubscribed) {
                return;
            }
            T value = this.value;
            try {
                s.onNext(value);
            } catch (Throwable err) {
                // A failure in onNext goes to throwOrReport, and onCompleted is skipped.
                ErrorUtils.throwOrReport(err, s, value);
                return;
            }
            // Unsubscribing during onNext suppresses onCompleted.
            if (s.subscriptions.unsubscribed) {
                return;
            }
            s.onCompleted();
        }
    }
}
