/*
 * Scheduled action that, when called, asks the activity's tab manager to add a tab for the stored
 * URL.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Opens the bookmark upload page in a new selected tab.
 */
public final class UploadPageTask implements ScheduledAction {
    public final MultiTabActivity activity;
    public final String url;

    public UploadPageTask(MultiTabActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void call() {
        // The two flags are passed as false then true; their meaning is set by addTab.
        activity.tabManager.addTab(url, false, true);
    }
}
