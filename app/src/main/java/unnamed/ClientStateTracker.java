/*
 * lastActiveTime starts at creation and moves to the present on each refresh. elapsedRealtime
 * counts from boot, so changes to the wall clock do not disturb it.
 */
package unnamed;

import android.os.SystemClock;

/**
 * When the client last had work in progress (such as a download), so idle time can be measured
 * from it.
 */
public final class ClientStateTracker {
    public long lastActiveTime = SystemClock.elapsedRealtime();

    public final void refresh() {
        lastActiveTime = SystemClock.elapsedRealtime();
    }
}
