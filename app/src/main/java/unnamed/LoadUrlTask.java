/*
 * A ScheduledAction that runs later on the tab queue and opens a URL in the activity's tab
 * manager.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Opens a URL once the tab queue runs it: mode 1 in a new selected tab, any other mode in the
 * current tab.
 */
public final class LoadUrlTask implements ScheduledAction {
    public final MultiTabActivity activity;
    public final String url;
    public final int mode;

    public LoadUrlTask(MultiTabActivity activity, String url, int mode) {
        this.activity = activity;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public final void call() {
        // Only the value 1 is treated specially; every other mode falls to the current tab.
        if (mode == 1) {
            activity.tabManager.addTab(url, false, true);
        } else {
            activity.tabManager.loadUrlInCurrentTab(url);
        }
    }
}
