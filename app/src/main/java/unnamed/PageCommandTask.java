/*
 * Scheduled action that reloads whatever the current tab shows, or brings the tab's page into
 * being when it has none.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.TabHost;
import com.fenvoro.tab.Tab;

/**
 * Reloads the current tab, making its page first if it has none yet.
 */
public final class PageCommandTask implements ScheduledAction {
    public final MultiTabActivity activity;

    public PageCommandTask(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call() {
        Tab tab = activity.tabManager.getCurrentTab();
        // No current tab makes this a no-op.
        if (tab == null) {
            return;
        }
        TabHost page = tab.activeView;
        if (page == null) {
            // A tab without a view is only activated, and nothing is reloaded in that case.
            tab.ensureActive();
        } else {
            page.reload();
        }
    }
}
