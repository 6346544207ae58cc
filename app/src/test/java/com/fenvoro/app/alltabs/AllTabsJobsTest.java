/*
 * Opens the all-tabs overview dialog over a running activity with two extra tabs and works its
 * grid cells, close buttons and scale buttons. showOverview posts ShowAllTabsEvent, takes the view
 * from the newest dialog and lays it out at a fixed 1080 by 1920, because the RecyclerView has
 * view holders only after a layout pass. setUp stores THREE as the scale, so every test starts
 * from the same column count whatever earlier runs left in the preferences.
 */
package com.fenvoro.app.alltabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.fenvoro.app.FreeNormalActivity;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.tab.TabManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppData;
import unnamed.ShowAllTabsEvent;

/**
 * The all-tabs overview through the running activity: tapping a grid cell switches tabs and
 * closes the overview (B4), its X closes that tab (B5), and the scale buttons store the scale and
 * change the columns, up to the deck on a phone in portrait, whose cards switch tabs (B6, B4).
 */
@RunWith(RobolectricTestRunner.class)
public class AllTabsJobsTest {
    MultiTabActivity activity;
    TabManager tabs;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.fenvoro.puffindownloadmanager.PuffinDownloadService"), null);
        activity = Robolectric.buildActivity(FreeNormalActivity.class).setup().get();
        tabs = activity.tabManager;
        tabs.addTab("https://a.example/", false, false);
        tabs.addTab("https://b.example/", false, true);
        AppData.preferences.saveString("AllTabsScale", "THREE");
        settle();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    AllTabsView showOverview() {
        activity.eventBus.post(new ShowAllTabsEvent());
        settle();
        // The latest dialog is the one the event just opened; it is cast to reach its allTabsView
        // field.
        AllTabsView view = ((unnamed.AllTabsDialog) ShadowDialog.getLatestDialog()).allTabsView;
        layout(view);
        return view;
    }

    /**
     * Exact measure specs give the same layout whatever screen is configured; settle then runs any
     * work the layout posted.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        settle();
    }

    @Test
    public void tappingACellSelectsItsTabAndClosesTheOverviewItsXClosesTheTab() {
        AllTabsView view = showOverview();
        int a = tabs.findTabIndexByUrl("https://a.example/");
        // Grid positions follow tab indices, so the holder at a's tab index is a's cell.
        TabGalleryViewHolder cell = (TabGalleryViewHolder) view.mGridRecyclerView.findViewHolderForAdapterPosition(a);
        cell.mRoot.performClick();
        settle();
        assertEquals(a, tabs.currentIndex);
        // The tap switches the tab and also dismisses the overview dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        int count = tabs.getTabCount();
        // The first overview closed on the tap, so a new one is opened and its view fetched again
        // before using the close button.
        view = showOverview();
        ((TabGalleryViewHolder) view.mGridRecyclerView.findViewHolderForAdapterPosition(a)).closeSingleTabBtn.performClick();
        // The X closes only its own cell's tab: the count drops by one and a's URL is no longer
        // found.
        assertEquals(count - 1, tabs.getTabCount());
        assertEquals(-1, tabs.findTabIndexByUrl("https://a.example/"));
    }

    @Test
    public void scaleButtonsStoreTheScaleAndEndInTheDeck() {
        AllTabsView view = showOverview();
        // The column count is kept so the press can be checked by comparison, not against a fixed
        // number.
        int columns = view.gridLayoutManager.getSpanCount();
        // One press moves the scale from THREE to TWO, writes it to preferences at once and gives
        // the grid fewer columns.
        view.mScaleUpBtnBtn.performClick();
        assertEquals("TWO", AppData.preferences.prefs.getString("AllTabsScale", null));
        assertTrue(view.gridLayoutManager.getSpanCount() < columns);

        // A second press leaves the grid for the deck; the layout is run again so the deck has
        // created its cards before they are counted.
        view.mScaleUpBtnBtn.performClick();
        layout(view);
        assertEquals(View.GONE, view.mGridRecyclerView.getVisibility());
        assertTrue(view.bigThumbnailView.mDeckView.getChildCount() > 0);

        // Tapping a card of the deck switches to its tab and closes the overview.
        view.bigThumbnailView.mDeckView.c(tabs.getTab(0)).performClick();
        settle();
        assertEquals(0, tabs.currentIndex);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
