/*
 * Keeps the ordered list of browser tabs and the index of the selected one, where -1 means nothing
 * is selected. Each tab it creates gets this manager added as both listener and observer, so tab
 * callbacks return here to remove, select or re-save tabs. Every change is announced by posting
 * events to the shared ObserverRegistry. Changes also call scheduleSave, which posts the
 * AutoSaveTask once per minute. saveState writes the list into a Parcel in the order set by
 * writeToParcel and hands it to TabSaveTask. Typed text is turned into a URL by resolveUrl before
 * any tab navigates.
 */
package com.fenvoro.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Debug;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.TabHost;
import com.fenvoro.puffinPlus.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

import unnamed.AppData;
import unnamed.AppPreferences;
import unnamed.AutoSaveTask;
import unnamed.BitmapHolder;
import unnamed.BitmapSupplier;
import unnamed.BillingEvents;
import unnamed.EmptyTabsRunnable;
import unnamed.EnumNames;
import unnamed.MemoryTrimTask;
import unnamed.MultiTabHost;
import unnamed.ObserverRegistry;
import unnamed.PageClosedEvent;
import unnamed.PageUpdateEvent;
import unnamed.PageResolver;
import unnamed.TabCreatedEvent;
import unnamed.TabRangeChangedEvent;
import unnamed.TabRemovedEvent;
import unnamed.TabResult;
import unnamed.TabSaveTask;
import unnamed.TabSelectedEvent;
import unnamed.TabUrlChangedEvent;
import unnamed.ThumbnailCache;
import unnamed.TitleUpdateEvent;
import unnamed.UpdateActiveEvent;
import unnamed.UrlChangedAction;

public class TabManager implements Tab.TabListener, Tab.TabObserver, Parcelable, PageResolver {
    public final Context context;
    public ArrayList<Tab> tabs;
    public int currentIndex;
    public final boolean privateMode;
    public ObserverRegistry eventBus;
    public boolean ignoreTabEvents;
    public AutoSaveTask saveScheduler;
    public final MultiTabHost activityCallbacks;

    public final Handler handler = new Handler();
    public int memoryPss = 0;
    public int tabLimit = 0;

    /**
     * eventBus is only set when a context is given, and saveScheduler only when saving is enabled;
     * scheduleSave checks for a null scheduler, but the methods that post events do not check
     * eventBus.
     */
    public TabManager(Context context, boolean privateMode, boolean enableSaving, MultiTabHost activityCallbacks) {
        this.tabs = new ArrayList<Tab>();
        this.currentIndex = -1;
        this.context = context;
        this.privateMode = privateMode;
        this.activityCallbacks = activityCallbacks;
        if (context != null) {
            this.eventBus = ObserverRegistry.getInstance(context);
        }
        if (enableSaving) {
            this.saveScheduler = new AutoSaveTask(this);
        }
    }

    // Releases the least recently used inactive Puffin page tab and drops it from the list.
    public static void closeOldestTab(TabManager tabManager, ArrayList<Tab> andRemove, boolean andReset) {
        Tab oldest = null;
        long oldestTime = System.currentTimeMillis();
        for (Tab tab : andRemove) {
            if (tab.timestamp < oldestTime && tab.activeView instanceof PuffinPage && !((PuffinPage) tab.activeView).active) {
                oldest = tab;
                oldestTime = tab.timestamp;
            }
        }
        if (oldest != null) {
            oldest.toString();
            oldest.release(andReset);
            andRemove.remove(oldest);
        }
    }

    /**
     * Looks the tab up by its id rather than by reference, so a tab no longer in the list is
     * ignored.
     */
    public void closeTab(Tab destroyed) {
        int tabIndex = indexOfTabId(destroyed.tabId);
        if (tabIndex >= 0) {
            removeTab(tabIndex);
        }
    }

    @Override
    public TabHost getCurrentPage() {
        Tab tab = getCurrentTab();
        return tab != null ? tab.activeView : null;
    }

    /**
     * Skips destroyed pages, so a stale page whose gri() still equals routingId is never returned.
     */
    public PuffinPage findPageById(final int routingId) {
        for (final Tab tab : tabs) {
            if (tab.puffinPage != null && !tab.puffinPage.isDestroyed() && tab.puffinPage.gri() == routingId) {
                return tab.puffinPage;
            }
        }
        return null;
    }

    /**
     * Tabs with no active view are never matched, even if their puffinPage field equals the
     * argument; the comparison is by reference.
     */
    public Tab findTabByPage(final PuffinPage page) {
        for (final Tab tab : tabs) {
            boolean matches = false;
            if (tab.activeView != null) {
                matches = (tab.puffinPage == page);
            }
            if (matches) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Checks the current tab first, so when several tabs share a URL the selected one wins.
     * Comparison ignores case. Returns -1 when no tab matches.
     */
    public int findTabIndexByUrl(final String s) {
        final Tab currentTab = getCurrentTab();
        if (currentTab != null && currentTab.getUrl().equalsIgnoreCase(s)) {
            return this.currentIndex;
        }
        for (final Tab tab : this.tabs) {
            if (tab.getUrl().equalsIgnoreCase(s)) {
                return this.tabs.indexOf(tab);
            }
        }
        return -1;
    }

    public int countPuffinPages() {
        int n = 0;
        for (final Tab tab : this.tabs) {
            if (tab.activeView instanceof PuffinPage) {
                ++n;
            }
        }
        return n;
    }

    @Override
    public void onTabDetached(Tab paramTab) {
        if (this.ignoreTabEvents) {
            return;
        }
        int j = indexOfTabId(paramTab.tabId);
        if (j >= 0) {
            removeTab(j);
        }
    }

    @Override
    public Tab getCurrentTab() {
        return getTab(this.currentIndex);
    }

    /**
     * Picks the tab with the highest timestamp other than the current one. It returns -1 when the
     * current tab is the only tab or the list is empty. removeTab uses this choice as the next
     * selection.
     */
    public int findMostRecentTabIndex() {
        long l = -1;
        int j = -1;
        for (int i = 0; i < getTabCount(); ++i) {
            long l1 = ((Tab)this.tabs.get(i)).timestamp;
            if (l1 > l && i != this.currentIndex) {
                l = l1;
                j = i;
            }
        }
        return j;
    }

    public int indexOfTab(Tab tab) {
        return this.tabs.indexOf(tab);
    }

    public int indexOfTabId(int paramInt) {
        int i = 0;
        Iterator localIterator = this.tabs.iterator();
        while (localIterator.hasNext()) {
            if (((Tab)localIterator.next()).tabId == paramInt) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Out-of-range indexes, including -1, give null instead of throwing.
     */
    public Tab getTab(int paramInt) {
        if ((paramInt < 0) || (paramInt >= this.tabs.size())) {
            return null;
        }
        return (Tab)this.tabs.get(paramInt);
    }

    public int getTabCount() {
        return this.tabs.size();
    }

    /**
     * The first flag is passed to the Tab constructor; the second selects the new tab.
     * currentTabCount is the index the tab takes once appended, so selectTab(currentTabCount)
     * selects it. The range event reports the count growing from i to i + 1.
     */
    public Tab addTab(String paramCharSequence, boolean paramBoolean1, boolean paramBoolean2) {
        int currentTabCount = getTabCount();
        String url = resolveUrl(paramCharSequence, false);
        Tab tab = getTab(currentTabCount);
        if (tab == null) {
            int i = this.tabs.size();
            tab = new Tab(this.privateMode, paramBoolean1);
            tab.init(this.context, this.activityCallbacks);
            tab.navigateTo(url);
            tab.listeners.addObserver(this);
            tab.tabObservers.addObserver(this);
            this.tabs.add(tab);
            if (paramBoolean2) {
                selectTab(currentTabCount);
            }
            TabCreatedEvent event = new TabCreatedEvent(tab);
            eventBus.post(event);
            eventBus.post(new TabRangeChangedEvent(i, i + 1));
            scheduleSave();
        } else {
            tab.navigateTo(url);
            if (paramBoolean2) {
                selectTab(currentTabCount);
            }
        }
        return tab;
    }

    public void addBlankTab() {
        addTab(null, false, true);
    }

    /**
     * Only this path passes true to resolveUrl, so only typed navigation in the current tab goes
     * through handleFenvoroUrl.
     */
    public void loadUrlInCurrentTab(String url) {
        Tab currentTab = getCurrentTab();
        if (currentTab != null) {
            currentTab.navigateTo(resolveUrl(url, true));
        }
    }

    /**
     * Reuses an existing tab with the same resolved URL instead of opening a duplicate.
     */
    public void openUrl(String url) {
        url = resolveUrl(url, false);
        int index = findTabIndexByUrl(url);
        if (index == -1) {
            index = indexOfTab(addTab(url, false, true));
        }
        selectTab(index);
    }

    @Override
    public String getCurrentUrl() {
        final Tab currentTab = this.getCurrentTab();
        if (currentTab != null) {
            return currentTab.getUrl();
        }
        return null;
    }

    /**
     * A null input becomes a start address. Freemium builds always use "about:startpage". A
     * new_tab_mode preference that maps to 0 is treated like mode 2, so it also gives the start
     * page. Any other mode gives the set_home_page preference, or the default_homepage string if
     * that preference is unset.
     */
    public String resolveUrl(final String s, final boolean b) {
        String lowerCase;
        if (s == null) {
            final AppPreferences preferences = AppData.preferences;
            int openTabModeFromName;
            if (LemonUtilities.isFreemium()) {
                openTabModeFromName = 2;
            }
            else if ((openTabModeFromName = EnumNames.openTabModeFromName(preferences.prefs.getString("new_tab_mode", "START_PAGE"))) == 0) {
                openTabModeFromName = 2;
            }
            if (openTabModeFromName == 2) {
                lowerCase = "about:startpage";
            }
            else {
                lowerCase = preferences.prefs.getString("set_home_page", LemonUtilities.appContext.getString(R.string.default_homepage));
            }
        }
        else {
            // For non-null input the trimmed text is used, and a space inside it marks it as a
            // possible search phrase rather than an address.
            lowerCase = s.trim();
            final boolean b2 = lowerCase.indexOf(' ') != -1;
            final Matcher matcher = LemonUtilities.SCHEME_PATTERN.matcher(lowerCase);
            // When the scheme pattern matches, the scheme in group 1 is lower-cased and joined
            // back to group 2. Spaces become %20 only when the whole string is also a web URL.
            if (matcher.matches()) {
                final String group = matcher.group(1);
                final String lowerCase2 = group.toLowerCase();
                if (!lowerCase2.equals(group)) {
                    lowerCase = lowerCase2 + matcher.group(2);
                }
                if (b2 && Patterns.WEB_URL.matcher(lowerCase).matches()) {
                    lowerCase = lowerCase.replace(" ", "%20");
                }
            }
            else if (!b2 && Patterns.WEB_URL.matcher(lowerCase).matches()) {
                lowerCase = URLUtil.guessUrl(lowerCase);
            }
            else {
                lowerCase = s;
            }
        }
        if (b && (!BillingEvents.isBlockedUrl(lowerCase) && !lowerCase.equals("puffin://test_crash") || s.startsWith("fenvoro://") || s.startsWith("puffin://"))) {
            lowerCase = ((MultiTabActivity)this.activityCallbacks).handleFenvoroUrl(lowerCase);
        }
        return lowerCase;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onNavigated() {
        scheduleSave();
        eventBus.post(new PageUpdateEvent());
    }

    @Override
    public void onUrlNotified(String url) {
        // The screenshot is taken first, and the URL change is handled only once the capture
        // result completes.
        captureCurrentTabBitmap().onComplete(new UrlChangedAction(this, url));
    }

    @Override
    public void onTitleChanged() {
        scheduleSave();
        eventBus.post(new TitleUpdateEvent());
    }

    /**
     * The scheduled flag makes repeated calls within the window collapse into one save, posted
     * 60,000 ms later on the scheduler's handler.
     */
    public void scheduleSave() {
        if ((this.saveScheduler != null) && (!this.saveScheduler.scheduled)) {
            this.saveScheduler.scheduled = true;
            Handler localHandler = this.saveScheduler.handler;
            AutoSaveTask localAutoSaveTask = this.saveScheduler;
            localHandler.postDelayed(localAutoSaveTask, 60000L);
        }
    }

    /**
     * The parcel is filled on the calling thread, so the saved list and index are those at call
     * time, and only the parcel is passed to the task.
     */
    public void saveState() {
        tabs.size();

        toString();
        Parcel localParcel = Parcel.obtain();
        writeToParcel(localParcel, 0);
        new TabSaveTask(this, localParcel).execute(new Void[0]);
    }

    /**
     * Selecting the already current index does nothing. The previous tab is deactivated before the
     * new one is activated. The selection events are posted even when the new index has no tab,
     * for example -1.
     */
    public void selectTab(int clampedIndex) {
        if (this.currentIndex == clampedIndex) {
            return;
        }
        int previousIndex = this.currentIndex;
        this.currentIndex = clampedIndex;
        Tab previousTab = getTab(previousIndex);
        if (previousTab != null) {
            previousTab.setActive(false);
        }
        Tab currentTab = getTab(this.currentIndex);
        if (currentTab != null) {
            eventBus.post(new TabUrlChangedEvent(currentTab.getUrl()));
            currentTab.setActive(true);
        }
        eventBus.post(new TabSelectedEvent(currentIndex));
        eventBus.post(new UpdateActiveEvent());
    }

    @Override
    public void onTabSelected(Tab tab) {
        selectTab(indexOfTab(tab));
    }

    /**
     * Returns an empty result when there is no current tab or it has no view.
     */
    public TabResult captureCurrentTabBitmap() {
        Tab currentTab = this.getCurrentTab();
        if (currentTab != null && currentTab.activeView != null) {
            BitmapHolder<Bitmap> thumbnailHolder = currentTab.takeScreenshot();
            return TabResult.create(new BitmapSupplier(thumbnailHolder));
        }
        return TabResult.empty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.tabs.size());
        parcel.writeInt(currentIndex);

        tabs.size();

        toString();
        for (int i2 = 0; i2 < this.tabs.size(); i2++) {
            parcel.writeParcelable((Tab)this.tabs.get(i2), i);
        }
    }

    /**
     * Returns null both for a null reference and for one whose manager has been collected.
     */
    public static TabManager fromWeakReference(WeakReference<TabManager> ref) {
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        return null;
    }

    @Override
    public PuffinPage getCurrentPuffinPage() {
        TabHost page = this.getCurrentPage();
        if (page != null) {
            return page instanceof PuffinPage ? (PuffinPage) page : null;
        }
        return null;
    }

    /**
     * With b true, the current memory use (total PSS) is recorded and tabLimit is set to two
     * thirds of the Puffin page count, but never less than 3. For example, 7 pages give 14 / 3 =
     * 4, and 3 pages give 2, raised to 3. The trim task runs only when PSS was read as non-zero.
     * With b false, every tab except the current one is released without reset.
     */
    public void trimMemory(final boolean b) {
        if (b) {
            final Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            this.memoryPss = memoryInfo.getTotalPss();
            this.tabLimit = Math.max(this.tabLimit = this.countPuffinPages() * 2 / 3, 3);
            if (this.memoryPss != 0) {
                new MemoryTrimTask(this).execute(new Void[0]);
            }
        }
        else {
            for (final Tab tab : this.tabs) {
                if (this.indexOfTab(tab) != this.currentIndex) {
                    Objects.toString(tab);
                    tab.release(false);
                }
            }
        }
    }

    public void removeTab(final int n) {
        final Tab tab = this.getTab(n);
        final PuffinPage puffinPage = (tab.activeView instanceof PuffinPage) ? (PuffinPage) tab.activeView : null;
        this.eventBus.post(new PageClosedEvent(puffinPage));
        // When the removed tab was selected, the most recent other tab is chosen before removal,
        // so its index still refers to the old list.
        final boolean b = n == this.currentIndex;
        if (b) {
            this.currentIndex = this.findMostRecentTabIndex();
        }
        int tabCount = this.getTabCount();
        this.tabs.remove(n);
        tab.release(true);
        tab.thumbnailRef = null;
        tab.listeners.clear();
        tab.tabObservers.clear();
        ThumbnailCache.Holder.INSTANCE.removeEntry(tab.tabId, tab.incognito);
        // Indexes after the removed slot shift down by one. For example, with four tabs, current 3
        // and n 1, currentIndex becomes 2 and still points to the same tab.
        if (this.currentIndex > n) {
            --this.currentIndex;
        }
        if (b) {
            final Tab currentTab = this.getCurrentTab();
            if (currentTab != null) {
                this.eventBus.post(new TabUrlChangedEvent(currentTab.getUrl()));
                currentTab.setActive(true);
            }
            this.eventBus.post(new TabSelectedEvent(this.currentIndex));
        }
        this.eventBus.post(new TabRemovedEvent(n));
        // The range event reports the count dropping from tabCount to tabCount - 1.
        this.eventBus.post(new TabRangeChangedEvent(tabCount, tabCount - 1));
        scheduleSave();
        // The empty-list handler runs 100 ms later on the main handler, and is skipped while tab
        // events are ignored.
        if (this.getTabCount() == 0 && !this.ignoreTabEvents) {
            this.handler.postDelayed(new EmptyTabsRunnable(this), 100L);
        }
    }
}
