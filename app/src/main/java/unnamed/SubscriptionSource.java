/*
 * Singleton supplier whose get returns the subscription held in the default repository's store,
 * looking both up again on each call.
 */
package unnamed;

import java.util.List;

public final class SubscriptionSource implements ValueSupplier2 {
    public static final SubscriptionSource INSTANCE = new SubscriptionSource();

    @Override
    public final Object get() {
        List defaults = Defaults.DEFAULTS;
        SubscriptionRepository subscriptionRepository = SubscriptionRepository.DEFAULT;
        SubscriptionStore store = subscriptionRepository.getStore();
        return store.getSubscription();
    }
}
