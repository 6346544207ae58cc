package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Loads the home page (the start page or the page set in the settings) in the current tab.
 */
public final class PageRequestTask implements Runnable {
    public final MultiTabActivity activity;

    public PageRequestTask(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.tabManager.loadUrlInCurrentTab(null);
    }
}
