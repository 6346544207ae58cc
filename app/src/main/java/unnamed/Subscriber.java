/*
 * Base for stream consumers. add, unsubscribe and isUnsubscribed all delegate to one
 * SubscriptionList, which may be shared with another subscriber.
 */
package unnamed;

/**
 * Receives a stream's signals. A single-value source signals onNext once and then onCompleted,
 * or onError. Handles added to the subscriber are released when it unsubscribes.
 */
public abstract class Subscriber<T> implements CancelHandle {
    public final SubscriptionList subscriptions;

    public Subscriber() {
        this.subscriptions = new SubscriptionList();
    }

    /** Shares the other subscriber's handles, so unsubscribing either releases both. */
    public Subscriber(Subscriber<?> shared) {
        // Both subscribers then hold the same list object, so a handle added through either is
        // tracked by both.
        this.subscriptions = shared.subscriptions;
    }

    public abstract void onNext(T value);

    public abstract void onError(Throwable error);

    /**
     * Empty by default, so subclasses override it only when completion matters.
     */
    public void onCompleted() {
    }

    public final void add(CancelHandle handle) {
        subscriptions.add(handle);
    }

    @Override
    public final void unsubscribe() {
        subscriptions.unsubscribe();
    }

    public final boolean isUnsubscribed() {
        // Reads the list's volatile flag, so an unsubscribe done on another thread is seen here.
        return subscriptions.unsubscribed;
    }
}
