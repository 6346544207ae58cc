/*
 * Forwards at most one terminal signal to a CompletionObserver, with one volatile flag shared by
 * all three methods. The first onComplete or onError sets done and reaches the observer. Later
 * completions are dropped and later errors go to RxJavaPlugins.reportError. unsubscribe only sets
 * the flag, so nothing reaches the observer after it.
 */
package unnamed;

/**
 * Handed to the work of a TabResult: passes the first of onComplete and onError to the observer,
 * and nothing once unsubscribed.
 */
public final class HistoryRowHandle implements CancelHandle {
    public final CompletionObserver observer;
    /**
     * Volatile so a flag set on one thread is seen by a signal arriving on another.
     */
    public volatile boolean done;

    public HistoryRowHandle(CompletionObserver observer) {
        this.observer = observer;
    }

    public final void onComplete() {
        if (!done) {
            done = true;
            observer.onComplete();
        }
    }

    public final void onError(Throwable error) {
        // An error after the handle is finished is not lost: it is handed to the global error
        // reporter.
        if (done) {
            RxJavaPlugins.reportError(error);
            return;
        }
        done = true;
        observer.onError(error);
    }

    @Override
    public final void unsubscribe() {
        // Marks the handle finished without telling the observer, so a later onComplete is dropped
        // and a later onError is only reported globally.
        done = true;
    }
}
