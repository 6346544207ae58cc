/*
 * Reads the activity state when it runs and skips the update only when that state is 7; every
 * other state, including those before resume, still refreshes the toolbar.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Runs on the UI thread after the client reconnected: the toolbar shows the tabs again.
 */
public final class SessionRefreshTask implements Runnable {
    public final int kind;
    public final MultiTabActivity activity;

    public SessionRefreshTask(int kind, MultiTabActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.activityState == 7) {
            return;
        }
        activity.onToolbarUpdateRequested();
    }
}
