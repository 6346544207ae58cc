/*
 * An AsyncTask whose background step refreshes tabManager.memoryPss from Debug.getMemoryInfo. Its
 * completion step then runs, on the main thread, a TabReloadTask built from this task.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Debug;

import com.fenvoro.tab.TabManager;

/**
 * Memory trimming once memory ran short: takes a new memory reading off the main thread (it is
 * slow), then releases the oldest pages beyond the tab limit on the main thread (TabReloadTask),
 * after the work that started it, such as activating a newly selected tab, is done.
 */
public final class MemoryTrimTask extends AsyncTask<Void, Void, Void> {
    public final TabManager tabManager;

    public MemoryTrimTask(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public final Void doInBackground(Void... params) {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // getTotalPss reports kilobytes.
        int pss = memoryInfo.getTotalPss();
        // A zero reading would switch trimming off on the next tab selection.
        if (pss != 0) {
            tabManager.memoryPss = pss;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        // run is called directly, so TabReloadTask executes synchronously inside onPostExecute.
        new TabReloadTask(this).run();
    }
}
