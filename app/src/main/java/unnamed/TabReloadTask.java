/*
 * Runnable that resets BrowserClient's connection state to 0, then calls TabManager.closeOldestTab
 * repeatedly on a copy of the host manager's tab list.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.util.ArrayList;

public final class TabReloadTask implements Runnable{
    public final MemoryTrimTask host;
    
    public TabReloadTask(MemoryTrimTask host) {
        this.host = host;
    }
    
    @Override
    public final void run() {
        BrowserClient.sInstance.setConnectionState(0);
        
        ArrayList<Tab> puffinPages = new ArrayList<Tab>(host.tabManager.tabs);
        
        int pageCount = host.tabManager.countPuffinPages();
        // Makes one call with true for each page above tabLimit, counted once beforehand; tabLimit
        // 3 with 5 pages gives 2 calls, then tabLimit calls with false.
        for (int i=host.tabManager.tabLimit; i< pageCount; i++) {
            TabManager.closeOldestTab(host.tabManager, puffinPages, true);
        }

        for (int i=0; i< host.tabManager.tabLimit; i++) {
            TabManager.closeOldestTab(host.tabManager, puffinPages, false);
        }
    }

    
}
