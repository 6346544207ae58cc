/*
 * Runnable that loads a stored URL through the fragment's weakly held tab manager.
 */
package unnamed;

import com.fenvoro.app.EditUrlFragment;
import com.fenvoro.tab.TabManager;

/**
 * Loads the submitted URL in the current tab, if the tab manager is still there.
 */
public final class UrlLoadRunnable implements Runnable {
    public final EditUrlFragment fragment;
    public final String url;
    public final int kind;

    public UrlLoadRunnable(EditUrlFragment fragment, String url, int kind) {
        this.fragment = fragment;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Read at run time rather than at construction, so a manager collected in between makes
        // run do nothing.
        TabManager tabManager = fragment.tabManagerRef.get();
        if (tabManager != null) {
            tabManager.loadUrlInCurrentTab(url);
        }
    }
}
