/*
 * Acts as BrowserClient's pivot-data listener. Every change calls SubscriptionManager.loadConfig,
 * so the subscription settings are read again on each change, not only once at start.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Reloads the subscription settings (ids, check interval) whenever the server's pivot data
 * changes.
 */
public final class ConnectionListener implements BrowserClient.PivotDataListener {
    public final SubscriptionManager subscriptionManager;

    public ConnectionListener(SubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    @Override
    public final void onPivotDataChanged() {
        subscriptionManager.loadConfig();
    }
}
