/*
 * Calls the start page's native callbacks on ChestnutClient.instance in a launched app and checks
 * the app's stores and what listeners hear. setUp registers Recorder twice. As a StartPageSettings
 * listener it hears theme, mouse-pad and page requests. Through ObserverRegistry, its @Subscribe
 * methods get BookmarksChangedEvent and ClearDataEvent. Both routes append to one events list, so
 * the tests check either its order or whether it contains an entry. Callbacks that post work are
 * followed by idle() before the checks.
 */
package com.fenvoro.chestnut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;

import com.fenvoro.app.StartApp;
import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.chestnut.model.ReadingListNode;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.attoparser.MarkupParser;
import org.attoparser.config.ParseConfiguration;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppData;
import unnamed.BookmarkImportTask;
import unnamed.BookmarksChangedEvent;
import unnamed.ClearDataEvent;
import unnamed.HistoryUpdater;
import unnamed.ObserverRegistry;
import unnamed.StartPageSettings;
import unnamed.ThemeMode;

/**
 * The start page's callbacks (jobs E3-E6, E9, F3, F7) in the launched app, against its stores.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageDataTest {
    ChestnutClient client;
    StartPageSettings settings;
    /**
     * One recorder per test, shared by both registrations.
     */
    Recorder recorder = new Recorder();

    public static class Recorder implements StartPageSettings.Listener {
        /**
         * Bus events are kept as objects and listener calls as strings, in the order they arrive.
         */
        public final ArrayList<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(BookmarksChangedEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(ClearDataEvent event) {
            events.add(event);
        }

        /**
         * Records the theme being switched to by its id, for example "theme dark".
         */
        public void onPageChanged(ThemeMode from, ThemeMode to) {
            events.add("theme " + to.id);
        }

        /**
         * Listener methods with empty bodies add nothing to events.
         */
        public void onDesktopModeChanged(boolean isDesktopMode) {
        }

        public void onMousePadSettingChanged() {
            events.add("mouse pad");
        }

        public void onGlobalButtonsSettingChanged() {
        }

        public void onClosed() {
            events.add("export page");
        }

        public void onImportBookmarksRequested() {
            events.add("pick file");
        }

        public void onUploadBookmarksRequested() {
            events.add("upload page");
        }

        public void onToolbarUpdateRequested() {
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The extra turns the tutorial off at launch.
        StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("disable_tutorial", true));
        // ChestnutClient.delegate is cast to StartPageSettings, and the recorder joins its
        // listeners.
        settings = (StartPageSettings) ChestnutClient.delegate;
        settings.listeners.addObserver(recorder);
        client = ChestnutClient.instance;
        ObserverRegistry.getInstance(app).register(recorder);
    }

    /** A site in the bookmark store's visit counts, not bookmarked; a null title is left out. */
    static void visitedNineTimes(String url, String title) {
        // Inserts the row straight into the bookmarks table with 9 visits and bookmark 0, so the
        // site counts as visited but is not a bookmark.
        ContentValues visit = new ContentValues();
        visit.put("url", url);
        if (title != null) visit.put("title", title);
        visit.put("visits", 9);
        visit.put("date", 1);
        visit.put("bookmark", 0);
        visit.put("is_folder", 0);
        AppData.bookmarks.store.getWritableDatabase().insert("bookmarks", null, visit);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // E3
    @Test
    public void organisesBookmarksInFolders() {
        // The folder and the bookmark are both added under parent 0. Each call returns the new
        // node's id, which the test then uses as the move target and as a parent id.
        int news = client.addBookmarkFolderNativeCallback(0, "News");
        int paper = client.addBookmarkNativeCallback(0, "Paper", "https://paper.example/");
        client.moveBookmarksNativeCallback(news, new int[]{paper});
        idle();

        BookmarkNode[] folders = client.getBookmarkFoldersNativeCallback();
        assertEquals(1, folders.length);
        assertEquals("News", folders[0].title);
        BookmarkNode[] inNews = client.getBookmarksNativeCallback(news);
        assertEquals(1, inNews.length);
        assertEquals("https://paper.example/", inNews[0].url);
        // After idle() has run the posted notification, the first recorded event is a
        // BookmarksChangedEvent.
        assertTrue(recorder.events.get(0) instanceof BookmarksChangedEvent);

        // Removing the folder removes its bookmark too: neither the top level nor the folder's id
        // lists anything afterwards.
        client.removeBookmarksNativeCallback(new int[]{news});
        assertEquals(0, client.getBookmarksNativeCallback(0).length);
        assertEquals(0, client.getBookmarksNativeCallback(news).length);
    }

    // E4: a bookmark file as exported is read back by the import
    @Test
    public void importsAnExportedBookmarkFile() throws Exception {
        int folder = client.addBookmarkFolderNativeCallback(0, "Work");
        client.addBookmarkNativeCallback(folder, "Mail", "https://mail.example/");
        StringBuilder html = new StringBuilder("<DL><p>\n");
        // writeHtml fills the list body from parent 0 with the given indent, and the test wraps it
        // in an outer DL, the shape an exported file has. The folder is then removed, so the
        // import starts from an empty top level.
        AppData.bookmarks.store.writeHtml(html, 0, "  ");
        html.append("</DL><p>\n");
        client.removeBookmarksNativeCallback(new int[]{folder});

        // The import callback only asks the listener for a file, recorded as "pick file"; the test
        // then feeds the file to BookmarkImportTask itself.
        client.importBookmarksFileNativeCallback();
        idle();
        assertTrue(recorder.events.contains("pick file"));
        boolean[] imported = new boolean[1];
        // get() blocks until the background import finishes. idle() then runs what it posted to
        // the main thread, and imported[0] shows that the runnable passed in ran.
        new BookmarkImportTask(AppData.bookmarks, new ByteArrayInputStream(html.toString().getBytes("UTF-8")),
                () -> imported[0] = true).execute().get();
        idle();

        assertTrue(imported[0]);
        BookmarkNode[] top = client.getBookmarksNativeCallback(0);
        // Only Work is at the top level, so the import creates the folder once and does not add
        // the outer list as a folder.
        assertEquals(1, top.length);
        assertEquals("Work", top[0].title);
        BookmarkNode[] inWork = client.getBookmarksNativeCallback(top[0].id);
        assertEquals("Mail", inWork[0].title);
        assertEquals("https://mail.example/", inWork[0].url);
        // The file's outer list, which no folder title opens, ends without an error.
        new MarkupParser(ParseConfiguration.htmlConfiguration()).parse(html.toString(),
                new BookmarkImportTask.Events(AppData.bookmarks.new BookmarkParser(AppData.bookmarks.store)));
    }

    // E5
    @Test
    public void listsRemovesAndClearsHistory() throws Exception {
        new HistoryUpdater("https://a.example/", "A").call();
        new HistoryUpdater("https://b.example/", "B").call();
        // Three visits to two URLs give two history entries, so a repeated URL does not add a row.
        new HistoryUpdater("https://a.example/", "A again").call();

        BrowsingHistory[] history = client.getBrowsingHistoriesNativeCallback(0, 10);
        assertEquals(2, history.length);
        assertTrue(history[0].time > 0);
        // Removal is by the entry's id.
        client.removeBrowsingHistoryNativeCallback(history[0].id);
        assertEquals(1, client.getBrowsingHistoriesNativeCallback(0, 10).length);

        // After clearing with 0, no entries remain.
        client.clearBrowsingHistoriesNativeCallback(0);
        assertEquals(0, client.getBrowsingHistoriesNativeCallback(0, 10).length);
    }

    // E6
    @Test
    public void readsMarksAndDeletesTheReadingList() {
        // Entries are inserted with times 1000 and 2000.
        AppData.readingList.dao.insert(1000, "Later", "https://later.example/", false);
        AppData.readingList.dao.insert(2000, "Newer", "https://newer.example/", false);

        // Worked: from 0, one entry is taken, and it is the newest, Newer at 2000. Passing its
        // time, 2000, gives the next older entry, Later.
        ReadingListNode[] page = client.getReadingListNativeCallback(0, 1);
        assertEquals("Newer", page[0].title);
        assertEquals("Later", client.getReadingListNativeCallback(page[0].time, 1)[0].title);
        // Marks Newer as read by its id; it is still first on the next read.
        client.updateReadingListNativeCallback(page[0].id, true);
        assertTrue(client.getReadingListNativeCallback(0, 1)[0].read);

        client.deleteReadingListNativeCallback(page[0].id);
        // Deleting Newer leaves only Later.
        assertEquals(1, client.getReadingListNativeCallback(0, 10).length);
    }

    // E9
    @Test
    public void clearingHistoryDataClearsVisitsAndTellsThePage() throws Exception {
        new HistoryUpdater("https://a.example/", "A").call();
        // The same site also gets a visit-count row with no title, so the clear has top sites to
        // empty.
        visitedNineTimes("https://a.example/", null);

        // Clearing with 1 reaches both the history and the visit counts, and the last event
        // recorded afterwards is a ClearDataEvent.
        client.clearBrowserDataNativeCallback(1);
        idle();

        assertEquals(0, client.getBrowsingHistoriesNativeCallback(0, 10).length);
        assertEquals(0, AppData.bookmarks.store.queryTopSites(10).getCount());
        assertTrue(AppData.preferences.prefs.getBoolean("ever_clear_most_visited_history", false));
        assertTrue(recorder.events.get(recorder.events.size() - 1) instanceof ClearDataEvent);
    }

    // F3
    @Test
    public void settingsPageReadsAndWritesPreferences() {
        client.setSettingNativeCallback("blockPopUps", "0");
        // Values go in and come back as strings.
        assertEquals("0", client.getSettingNativeCallback("blockPopUps"));

        client.setSettingNativeCallback("mouseInTheaterMode", "1");
        client.setSettingNativeCallback("theme", "dark");
        idle();
        // mouseInTheaterMode "1" turns on the mouse_trackpad preference and calls
        // onMousePadSettingChanged. theme "dark" sets ThemeMode.DARK and reaches onPageChanged
        // with the id dark.
        assertTrue(AppData.preferences.prefs.getBoolean("mouse_trackpad", false));
        assertTrue(recorder.events.contains("mouse pad"));
        assertEquals(ThemeMode.DARK, AppData.preferences.getColorTheme());
        assertTrue(recorder.events.contains("theme dark"));
    }

    // F7
    @Test
    public void mostVisitedShowsVisitedSitesThenSpeedDials() {
        visitedNineTimes("https://often.example/", "Often");
        // The dial is saved through saveBookmark, while the visited site has only a visit-count
        // row.
        AppData.bookmarks.saveBookmark("https://dial.example/", "Dial", "", 0, -1, true);

        MostVisitedSite[] sites = client.getMostVisitedSitesNativeCallback(4);
        assertEquals(2, sites.length);
        // The visited site comes first and the dial after it, so only 2 sites come back although 4
        // were asked for.
        assertEquals("Often", sites[0].title);
        assertEquals("https://dial.example/", sites[1].url);

        client.addToMostVisitedSitesBlacklistNativeCallback("https://often.example/");
        // Blacklisting the visited site's URL drops it and leaves the dial first.
        assertEquals("Dial", client.getMostVisitedSitesNativeCallback(4)[0].title);
    }
}
