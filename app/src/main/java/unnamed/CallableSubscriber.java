/*
 * Runs a Callable for a completion observer. The observer first receives a new cancellation flag,
 * then the callable runs, and onError or onComplete is reported only if the flag was not cancelled
 * in the meantime.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableSubscriber implements TabResult.Callback2 {
    public final Callable callable;

    @Override
    public final void accept(Object subscriber) {
        CompletionObserver observer = (CompletionObserver) subscriber;
        CancellationFlag flag = new CancellationFlag();
        observer.onSubscribe(flag);
        try {
            // The callable's return value is discarded; only whether it threw matters.
            callable.call();
        } catch (Throwable e) {
            if (!flag.isCancelled()) {
                observer.onError(e);
            }
            return;
        }
        if (!flag.isCancelled()) {
            observer.onComplete();
        }
    }

    public CallableSubscriber(Callable callable) {
        this.callable = callable;
    }
}
