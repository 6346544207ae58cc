/*
 * Waits for the shared BrowserClient to exist and connect, then makes the subscription manager
 * load product details through its billing wrapper. The constructor publishes itself as the static
 * instance, installs a TrackerListener on SubscriptionManager, and starts bindClient. bindClient
 * polls every second until the client exists, then observes its connection state. A change to
 * state 2 calls resume with the last stored activity, and resume itself polls each second while
 * the client is not connected.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.fenvoro.lemonade.BrowserClient;

import java.util.Objects;

public final class SessionTracker implements BrowserClient.ClientStateListener {
    public static SessionTracker instance;
    public Activity activity = null;
    public final Handler handler = new Handler();
    /**
     * Starts at -1, so the first state reported to onConnectionStateChanged counts as a change
     * unless that state is -1.
     */
    public int lastState = -1;

    public final class TrackerListener implements SubscriptionManager.Listener {
        public final SessionTracker tracker = SessionTracker.this;
    }

    public SessionTracker() {
        instance = this;
        SubscriptionManager.instance = new TrackerListener();
        bindClient();
    }

    public final void bindClient() {
        if (BrowserClient.sInstance == null) {
            // Client not created yet: retry later
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    SessionTracker.this.bindClient();
                }
            }, 1000L);
            return;
        }
        BrowserClient.sInstance.mClientObservers.addObserver(this);
        // Called at once with the current state, so a client that is already in state 2 triggers
        // resume without waiting for a change.
        onConnectionStateChanged(BrowserClient.sInstance.mConnectionState);
        int lastConnectionError = BrowserClient.sInstance.mConnectionError;
    }

    public final void resume(Activity activity) {
        if (BrowserClient.sInstance == null || !BrowserClient.sInstance.isConnectedToServer()) {
            // Not connected yet: retry later
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    SessionTracker.this.resume(activity);
                }
            }, 1000L);
            return;
        }
        // Stored once the client is connected, so a later change to state 2 resumes with this
        // activity even if the throttle below returns early.
        this.activity = activity;
        SubscriptionManager subscriptionManager = SubscriptionManager.Holder.instance;
        Objects.toString(activity);
        Objects.toString(subscriptionManager.activity);
        boolean ready = subscriptionManager.billingWrapper.isReady;
        // Throttle check: the call returns while the current time is before lastEventTime plus
        // checkIntervalMs. For example, with lastEventTime 10000 and an interval of 5000, calls
        // are skipped until 15000.
        if (System.currentTimeMillis() < subscriptionManager.lastEventTime + subscriptionManager.checkIntervalMs) {
            return;
        }
        // A null activity reuses the one the manager already holds; if the manager holds none,
        // nothing is fetched.
        if (activity != null) {
            subscriptionManager.activity = activity;
        } else if (subscriptionManager.activity == null) {
            return;
        }
        long j = subscriptionManager.connectedTime;
        // If billing is ready, details are fetched now; otherwise a connection is started. Both
        // calls pass connectedTime.
        if (subscriptionManager.billingWrapper.isReady) {
            subscriptionManager.fetchProductDetails(j);
        } else {
            subscriptionManager.billingWrapper.startConnection(j);
        }
    }

    @Override
    public final void onClientReady() {
    }

    @Override
    public final void onConnectionError(int i) {
    }

    @Override
    public final void onConnectionStateChanged(int i) {
        if (this.lastState == i) {
            return;
        }
        if (i == 2) {
            resume(this.activity);
        }
        this.lastState = i;
    }
}
