/*
 * Whatever intent arrives, each broadcast asks the browser client to poll network state again; the
 * intent's contents are never read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Registered while an activity is started: each connectivity change refreshes the browser
 * client's view of whether the network is available.
 */
public final class ConnectivityChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        BrowserClient browserClient = BrowserClient.sInstance;
        // sInstance is null when no browser client exists, and the broadcast is then ignored.
        if (browserClient != null) {
            browserClient.onClientPollNetworkConnectionNativeCallback();
        }
    }
}
