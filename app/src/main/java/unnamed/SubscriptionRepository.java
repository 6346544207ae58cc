/*
 * Holds one SubscriptionStore created with it; DEFAULT is a shared instance made when the class
 * loads.
 */
package unnamed;

public final class SubscriptionRepository {
    public static final SubscriptionRepository DEFAULT = new SubscriptionRepository();
    public final SubscriptionStore store = new SubscriptionStore();

    public SubscriptionStore getStore() {
        return store;
    }
}
