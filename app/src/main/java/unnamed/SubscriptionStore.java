/*
 * Mutable holder of a subscription object, null until something sets it.
 */
package unnamed;

public final class SubscriptionStore {
    public Object subscription;

    public Object getSubscription() {
        return subscription;
    }
}
