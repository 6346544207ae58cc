package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fenvoro.lemonade.LemonUtilities;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppData;
import unnamed.AppPreferences;
import unnamed.BookmarkExporter;
import unnamed.BookmarksChangedEvent;
import unnamed.ObserverRegistry;

/**
 * The native bookmark form (E1) and its folder list (E2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditBookmarkFragmentTest {
    FragmentActivity activity;
    EditBookmarkFragment form;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LemonUtilities.appContext = app;
        AppData.preferences = new AppPreferences(app);
        AppData.bookmarks = new BookmarkExporter(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        form = new EditBookmarkFragment(null);
        form.setArguments(arguments(0));
        show(form);
    }

    static Bundle arguments(int parentId) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "https://news.example/");
        bundle.putString("TITLE", "News");
        bundle.putInt("PARENT_ID", parentId);
        bundle.putInt("MY_ID", -1);
        return bundle;
    }

    void show(androidx.fragment.app.Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the start pages hear. */
    public static class Listener {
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
        form.mToolbar.mRightBtn.performClick();
        form.saveTask.get();
        shadowOf(Looper.getMainLooper()).idle();

        Cursor bookmarks = AppData.bookmarks.store.queryFolderChildren(3, 0);
        assertEquals(1, bookmarks.getCount());
        bookmarks.moveToFirst();
        assertEquals("Daily news", bookmarks.getString(5));
        assertEquals("https://news.example/", bookmarks.getString(1));
        bookmarks.close();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, listener.changes);
    }

    // E2
    @Test
    public void chosenFolderComesBackToTheForm() throws Exception {
        int trips = AppData.bookmarks.store.saveFolder(0, -1, "Trips");
        EditBookmarkFolderFragment folders = new EditBookmarkFolderFragment();
        folders.setArguments(arguments(0));
        folders.setTargetFragment(form, 0);
        show(folders);

        assertEquals(2, folders.adapter.getItemCount());
        folders.mRecyclerView.measure(0, 0);
        folders.mRecyclerView.layout(0, 0, 1000, 1000);
        folders.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        folders.mToolbar.mRightBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(trips, form.parentId);
        // The folder's name is looked up in the background.
        for (int i = 0; i < 100 && !"Trips".contentEquals(form.mFolderTextView.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Trips", form.mFolderTextView.getText().toString());
    }
}
