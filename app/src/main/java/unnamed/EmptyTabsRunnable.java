/*
 * Holds the tab manager that is checked once the posted task runs.
 */
package unnamed;

import com.fenvoro.tab.TabManager;

/**
 * Runs shortly after the last tab was removed: a manager left without tabs gets a blank one.
 */
public final class EmptyTabsRunnable implements Runnable {
    public final TabManager tabManager;

    public EmptyTabsRunnable(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public final void run() {
        // The count is checked when the task runs, not when it was posted, so a tab added in
        // between keeps a blank one from being opened.
        if (tabManager.getTabCount() == 0) {
            tabManager.addBlankTab();
        }
    }
}
