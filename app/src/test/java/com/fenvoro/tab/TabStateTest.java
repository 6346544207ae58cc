/*
 * Checks that a tab list saved by TabManager.saveState reads back through a parser that works the
 * way a restore does. The parser reads a count, then the current index, then each tab through a
 * Tab.TabCreator built for the stored format version. The first test saves with AsyncTask bodies
 * run inline, then takes the version from preferences and the bytes from the files directory. The
 * second test writes a version 4 parcel by hand with no timestamp field and checks that the reader
 * supplies the current time.
 */
package com.fenvoro.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.fenvoro.lemonade.NavigationHistoryInfo;

/**
 * Saved tab state (tab_info): what TabManager.saveState writes on stop is what restoreTabs reads
 * with Tab.TabCreator of the recorded version; lists of versions before 5 carry no timestamp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabStateTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives the tab a one-entry navigation history whose only title and URL are the tab's own, so
     * navHistory can be compared after a round trip.
     */
    static Tab tab(int id, String url, String title, long timestamp) {
        Tab tab = new Tab(false);
        tab.tabId = id;
        tab.url = url;
        tab.title = title;
        tab.timestamp = timestamp;
        tab.navHistory = new NavigationHistoryInfo(0, new String[]{title}, new String[]{url});
        return tab;
    }

    /** Reads a tab list the way MultiTabActivity.restoreTabs does. */
    static TabManager read(byte[] bytes, int version) {
        Parcel parcel = Parcel.obtain();
        // unmarshall only copies the bytes in; without the rewind that follows, the first readInt
        // would start past the data instead of at the count.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        // A TabManager with no context only holds the parsed tabs and currentIndex here.
        TabManager parsed = new TabManager(null, false, false, null);
        int count = parcel.readInt();
        parsed.currentIndex = parcel.readInt();
        // The creator's version decides which fields each tab record holds, so it must be the
        // version the bytes were written with.
        Tab.TabCreator creator = new Tab.TabCreator(version);
        for (int i = 0; i < count; i++) {
            parsed.tabs.add(creator.createFromParcel(parcel));
        }
        parcel.recycle();
        return parsed;
    }

    @Test
    public void saveOnStopWritesVersion5ThatReadsBack() throws Exception {
        // AsyncTask bodies run on the calling thread, so the file is written within saveState, and
        // the looper idle then runs anything posted back to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TabManager manager = new TabManager(context, false, true, null);
        manager.tabs.add(tab(11, "https://a.example/", "A", 1000L));
        manager.tabs.add(tab(12, "about:startpage", "B", 2000L));
        manager.currentIndex = 1;

        manager.saveState();
        shadowOf(Looper.getMainLooper()).idle();

        // A default of -1 makes a missing version fail the check rather than pass as some older
        // format.
        int version = context.getSharedPreferences("tab_info", 0).getInt("tab_info_version", -1);
        assertEquals(5, version);
        TabManager restored = read(Files.readAllBytes(new File(context.getFilesDir(), "tab_info").toPath()), version);
        assertEquals(1, restored.currentIndex);
        assertEquals(2, restored.getTabCount());
        assertEquals(12, restored.getTab(1).tabId);
        assertEquals("about:startpage", restored.getTab(1).url);
        assertEquals("B", restored.getTab(1).title);
        assertEquals(2000L, restored.getTab(1).timestamp);
        assertEquals("https://a.example/", restored.getTab(0).navHistory.mUrl[0]);
    }

    @Test
    public void versionsBefore5ReadWithoutTimestamps() {
        Parcel parcel = Parcel.obtain();
        // Header: two tabs, current index 0.
        parcel.writeInt(2);
        parcel.writeInt(0);
        for (Tab t : new Tab[]{tab(1, "https://a.example/", "A", 0L), tab(2, "https://b.example/", "B", 0L)}) {
            // Each record starts with the class name, then id, url, title, previewUrl and history,
            // and ends with a byte of 1 that the reader takes as requestDesktop; no timestamp is
            // written.
            parcel.writeString(Tab.class.getName());
            parcel.writeInt(t.tabId);
            parcel.writeString(t.url);
            parcel.writeString(t.title);
            parcel.writeString(t.previewUrl);
            parcel.writeParcelable(t.navHistory, 0);
            parcel.writeByte((byte) 1);
        }
        byte[] bytes = parcel.marshall();
        parcel.recycle();

        // Taken before the read, so a timestamp at or after it shows that the reader assigned the
        // current time and did not read one from the parcel.
        long before = System.currentTimeMillis();
        TabManager restored = read(bytes, 4);
        assertEquals(2, restored.getTab(1).tabId);
        assertEquals("https://b.example/", restored.getTab(1).url);
        assertEquals(true, restored.getTab(1).requestDesktop);
        assertEquals(true, restored.getTab(1).timestamp >= before);
    }
}
