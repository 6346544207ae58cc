/*
 * Scheduled action that hands the stored URL to TabManager.openUrl when called; it holds a strong
 * reference to the manager for as long as the action lives.
 */
package unnamed;

import com.fenvoro.tab.TabManager;

/**
 * Opens a URL that a page asked to open in a new tab, once the current tab's thumbnail has been
 * taken; a tab already showing the URL is selected instead.
 */
public final class UrlChangedAction implements ScheduledAction {
    public final TabManager tabManager;
    public final String url;

    public UrlChangedAction(TabManager tabManager, String url) {
        this.tabManager = tabManager;
        this.url = url;
    }

    @Override
    public final void call() {
        tabManager.openUrl(url);
    }
}
