/*
 * A callback contract: one subscription handle, then a single terminal signal.
 */
package unnamed;

/** Receives the end of a TabResult: onComplete or onError, after onSubscribe. */
public interface CompletionObserver {
    void onSubscribe(CancelHandle handle);

    void onComplete();

    void onError(Throwable error);
}
