/*
 * Scheduled action that asks the tab manager to load the home page in the current tab.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Loads the home page (the start page or the page set in the settings) in the current tab.
 */
public final class PageRequestTask implements ScheduledAction {
    public final MultiTabActivity activity;

    public PageRequestTask(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call() {
        // Passing null is what selects the home page instead of a specific URL.
        activity.tabManager.loadUrlInCurrentTab(null);
    }
}
