/*
 * Runnable that performs one numbered TabManager action when it runs; only action 1 does anything.
 */
package unnamed;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

/**
 * Tab manager work posted to the main thread. Action 1 activates the current tab, which
 * restoreTabs selects without activating.
 */
public final class TabManagerTask implements Runnable {
    public final int action;
    public final TabManager tabManager;

    public TabManagerTask(int action, TabManager tabManager) {
        this.action = action;
        this.tabManager = tabManager;
    }

    @Override
    public final void run() {
        if (action == 1) {
            Tab tab = tabManager.getCurrentTab();
            if (tab != null) {
                tab.setActive(true);
            }
            // Posts TabSelectedEvent with currentIndex even when there is no current tab to
            // activate.
            tabManager.eventBus.post(new TabSelectedEvent(tabManager.currentIndex));
        }
    }
}
