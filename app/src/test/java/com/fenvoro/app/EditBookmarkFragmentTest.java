/*
 * Each test launches the app through its launch intent with the disable_tutorial extra and posts
 * AddBookmarkEvent to open the bookmark form in global_view. It then works the form's views and
 * the bookmark store directly. Saving and folder-name lookups run off the main thread, so the
 * tests wait on the save task or poll before draining the main looper.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.fenvoro.puffinPlus.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AddBookmarkEvent;
import unnamed.AppData;
import unnamed.BookmarksChangedEvent;
import unnamed.ObserverRegistry;

/**
 * The native bookmark form (E1) and its folder list (E2), opened in the launched app as its menu
 * row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditBookmarkFragmentTest {
    MultiTabActivity activity;
    EditBookmarkFragment form;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        activity = (MultiTabActivity) StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("disable_tutorial", true));
        activity.eventBus.post(new AddBookmarkEvent());
        idle();
        form = (EditBookmarkFragment) activity.getSupportFragmentManager().findFragmentById(R.id.global_view);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the start pages hear. */
    public static class Listener {
        /**
         * Incremented once per BookmarksChangedEvent delivered.
         */
        public int changes;

        @Subscribe
        public void onEvent(BookmarksChangedEvent event) {
            changes++;
        }
    }

    // E1
    @Test
    public void saveStoresTheBookmarkAndClosesTheForm() throws Exception {
        Listener listener = new Listener();
        ObserverRegistry.getInstance(activity).register(listener);
        form.mTitleText.setText("Daily news");
        form.mUrlText.setText("https://news.example/");
        // The toolbar's right button saves; saveTask.get() blocks until the background save ends,
        // and idle then runs what it posted.
        form.mToolbar.mRightBtn.performClick();
        form.saveTask.get();
        idle();

        // Only this bookmark is in the queried folder; column 5 holds the title and column 1 the
        // URL, as read below.
        Cursor bookmarks = AppData.bookmarks.store.queryFolderChildren(3, 0);
        assertEquals(1, bookmarks.getCount());
        bookmarks.moveToFirst();
        assertEquals("Daily news", bookmarks.getString(5));
        assertEquals("https://news.example/", bookmarks.getString(1));
        bookmarks.close();
        // An empty back stack shows the form closed itself after saving, and exactly one change
        // was announced.
        assertEquals(false, activity.hasBackStack());
        assertEquals(1, listener.changes);
    }

    // E2
    @Test
    public void chosenFolderComesBackToTheForm() throws Exception {
        // The new folder's id is kept to compare with the form's parentId later.
        int trips = AppData.bookmarks.store.saveFolder(0, -1, "Trips");
        form.mFolderView.performClick();
        idle();
        EditBookmarkFolderFragment folders = (EditBookmarkFolderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.global_view);

        // The list holds two rows, with the new folder at position 1.
        assertEquals(2, folders.adapter.getItemCount());
        // Without measure and layout the RecyclerView creates no view holders, so none could be
        // clicked.
        folders.mRecyclerView.measure(0, 0);
        folders.mRecyclerView.layout(0, 0, 1000, 1000);
        folders.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing the row and then confirming with the right button returns to the form with the
        // folder's id.
        folders.mToolbar.mRightBtn.performClick();
        idle();

        assertEquals(trips, form.parentId);
        // The folder's name is looked up in the background.
        for (int i = 0; i < 100 && !"Trips".contentEquals(form.mFolderTextView.getText()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Trips", form.mFolderTextView.getText().toString());
    }
}
