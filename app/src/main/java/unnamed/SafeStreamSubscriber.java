/*
 * Wraps a downstream subscriber and guards it with the done flag. The first onError or onCompleted
 * sets the flag before it calls actual. It then always unsubscribes through finally, even when
 * actual throws.
 */
package unnamed;

/**
 * Lets at most one terminal signal through to actual and unsubscribes after it. Signals after
 * that are dropped, and a late error goes to the hooks.
 */
public final class SafeStreamSubscriber<T> extends Subscriber<T> {
    public final Subscriber<? super T> actual;
    /**
     * The flag is set before the terminal call, so a signal that re-enters from inside actual is
     * already dropped.
     */
    public boolean done;

    public SafeStreamSubscriber(Subscriber<? super T> actual) {
        super(actual);
        this.actual = actual;
    }

    @Override
    public final void onNext(T value) {
        if (done) {
            return;
        }
        try {
            actual.onNext(value);
        } catch (Throwable e) {
            // An exception from actual.onNext becomes the terminal error, so the stream ends
            // rather than the exception escaping.
            onError(e);
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (done) {
            RxJavaPlugins.reportError(error);
            return;
        }
        done = true;
        try {
            actual.onError(error);
        } finally {
            unsubscribe();
        }
    }

    @Override
    public final void onCompleted() {
        if (done) {
            return;
        }
        done = true;
        try {
            actual.onCompleted();
        } finally {
            unsubscribe();
        }
    }
}
