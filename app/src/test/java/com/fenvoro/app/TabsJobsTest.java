/*
 * Drives the tab manager of a running FreeNormalActivity to check new tabs, selection, closing,
 * and saving and restoring tabs across activity restarts. setUp builds and starts the activity and
 * keeps its tabManager. Each step that posts work calls settle afterwards, so saves, restores and
 * dialogs have run before the asserts. The restart tests stop one activity and build a fresh one,
 * so the assertions read back only what the stopped activity stored.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.content.ComponentName;
import android.os.Looper;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppData;

/**
 * The tab jobs through the running activity: save on stop and restore at start (A4, with stale
 * tabs moved to the reading list; none in a private window, M1), a new blank tab (B2), and closing
 * one or all tabs (B5).
 */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
    ActivityController<FreeNormalActivity> controller;
    MultiTabActivity activity;
    TabManager tabs;

    @Before
    public void setUp() {
        // Running async tasks inline makes background saving and restoring finish inside the call
        // that starts them, so the checks straight after stop or setup see the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registering the download service component with a null binder gives the activity's
        // bindService call at startup a target in the test environment.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.fenvoro.puffindownloadmanager.PuffinDownloadService"), null);
        controller = Robolectric.buildActivity(FreeNormalActivity.class).setup();
        activity = controller.get();
        tabs = activity.tabManager;
        settle();
    }

    /**
     * Advancing the main looper by 500 ms runs everything posted or delayed within that window;
     * anything delayed longer stays queued.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void newBlankTabOpensTheStartPageAndIsSelected() {
        int count = tabs.getTabCount();
        tabs.addBlankTab();
        assertEquals(count + 1, tabs.getTabCount());
        // The new tab goes at the old count and becomes current, so with 3 tabs before, the new
        // one is at index 3 and currentIndex is 3.
        assertEquals(count, tabs.currentIndex);
        assertEquals("about:startpage", tabs.getCurrentTab().getUrl());
    }

    @Test
    public void tabsSavedOnStopComeBackAtStartAndStaleOnesGoToTheReadingList() {
        tabs.addTab("https://stale.example/", false, false);
        tabs.addTab("https://fresh.example/", false, true);
        // A timestamp of 1 makes this tab as old as possible, so the restore below must treat it
        // as stale.
        tabs.getTab(tabs.findTabIndexByUrl("https://stale.example/")).timestamp = 1L;
        // The current tab stays however old it is.
        tabs.getCurrentTab().timestamp = 1L;
        // Pausing and then stopping runs the save on stop, and settle lets it finish before a
        // second activity reads it.
        controller.pause().stop();
        settle();

        // A second activity on the same storage performs the restore from what the first one
        // saved.
        MultiTabActivity next = Robolectric.buildActivity(FreeNormalActivity.class).setup().get();
        settle();
        TabManager restored = next.tabManager;
        assertTrue(restored.findTabIndexByUrl("https://fresh.example/") >= 0);
        // The stale tab must be gone from the restored tabs and present exactly once in the
        // reading_list table, so it was moved rather than copied or dropped.
        assertEquals(-1, restored.findTabIndexByUrl("https://stale.example/"));
        Cursor cursor = AppData.readingList.helper.getReadableDatabase().query("reading_list",
                new String[]{"url"}, "url=?", new String[]{"https://stale.example/"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        // The notice of the moved tabs links to the reading list.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.readingList).performClick();
        settle();
        assertEquals("about:startpage/reading_list", restored.getCurrentTab().getUrl());
    }

    @Test
    public void privateWindowNeitherRestoresNorSavesTabs() {
        tabs.addTab("https://saved.example/", false, true);
        // This tab is saved by the normal window before the private one opens, so the private
        // window has saved tabs it could wrongly pick up.
        controller.pause().stop();
        settle();
        ActivityController<FreeIncognitoActivity> incognito = Robolectric.buildActivity(FreeIncognitoActivity.class).setup();
        settle();
        TabManager privateTabs = incognito.get().tabManager;
        // The private window starts without the tabs the normal window saved.
        assertEquals(-1, privateTabs.findTabIndexByUrl("https://saved.example/"));
        privateTabs.addTab("https://private.example/", false, true);
        incognito.pause().stop();
        settle();

        // The normal tab is still restored and the private tab is not, so stopping the private
        // window neither saved its own tabs nor wiped the saved ones.
        TabManager restored = Robolectric.buildActivity(FreeNormalActivity.class).setup().get().tabManager;
        settle();
        assertTrue(restored.findTabIndexByUrl("https://saved.example/") >= 0);
        assertEquals(-1, restored.findTabIndexByUrl("https://private.example/"));
    }

    @Test
    public void closingTheCurrentTabSelectsTheMostRecentOtherAndClosingAllLeavesABlankTab() {
        tabs.addTab("https://a.example/", false, true);
        tabs.addTab("https://b.example/", false, true);
        settle();
        // Selecting a and then b makes a the most recently used tab other than b, so closing b
        // must fall back to a by recency rather than to a neighbour by position.
        tabs.selectTab(tabs.findTabIndexByUrl("https://a.example/"));
        tabs.selectTab(tabs.findTabIndexByUrl("https://b.example/"));
        Tab a = tabs.getTab(tabs.findTabIndexByUrl("https://a.example/"));
        tabs.closeTab(tabs.getCurrentTab());
        assertEquals(a, tabs.getCurrentTab());

        // Removing index 0 until none are left empties the list; settle then lets the manager add
        // its replacement blank start page tab.
        while (tabs.getTabCount() > 0) {
            tabs.removeTab(0);
        }
        settle();
        assertEquals(1, tabs.getTabCount());
        assertEquals("about:startpage", tabs.getCurrentTab().getUrl());
    }
}
