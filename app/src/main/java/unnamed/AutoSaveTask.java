/*
 * A Runnable that clears its scheduled flag and then saves the tab state. Its handler is bound to
 * the looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;

import com.fenvoro.tab.TabManager;

/**
 * The delayed save that TabManager.scheduleSave posts; scheduled stays set until it has run.
 */
public final class AutoSaveTask implements Runnable {
    public final TabManager tabManager;
    /**
     * The no-argument Handler needs a looper on the constructing thread.
     */
    public final Handler handler = new Handler();
    public boolean scheduled;

    public AutoSaveTask(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public final void run() {
        scheduled = false;
        tabManager.saveState();
    }
}
