/*
 * Runs the activity with a tablet-sized landscape configuration, so its toolbar is a
 * TabletWebPageToolbar with a tab strip, then checks that strip against the tab manager. The strip
 * is measured and laid out by hand at 1000 by 48 after each change, because the RecyclerView has
 * holders for its positions only after a layout pass. The test taps a's item, checks the selection
 * and the highlighting, then closes a with that item's close button.
 */
package com.fenvoro.app.tabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.FreeNormalActivity;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.TabManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tablet tab strip (B7): one item per tab titled like it, a tap selects that tab and its
 * close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TabStripJobTest {

    @Test
    public void stripListsTheTabsTapSelectsCloseCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.fenvoro.puffindownloadmanager.PuffinDownloadService"), null);
        MultiTabActivity activity = Robolectric.buildActivity(FreeNormalActivity.class).setup().get();
        TabManager tabs = activity.tabManager;
        tabs.addTab("https://a.example/", false, false);
        tabs.addTab("https://b.example/", false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TabletWebPageToolbar toolbar = (TabletWebPageToolbar) activity.findViewById(R.id.toolbar);
        RecyclerView strip = toolbar.mToolbarRecyclerView;
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 48);
        // The strip has one adapter item for each tab.
        assertEquals(tabs.getTabCount(), strip.getAdapter().getItemCount());

        int a = tabs.findTabIndexByUrl("https://a.example/");
        View item = strip.findViewHolderForAdapterPosition(a).itemView;
        // Before the tap, the current tab's item is the activated one, so the later checks have a
        // state to change from.
        View before = strip.findViewHolderForAdapterPosition(tabs.currentIndex).itemView;
        assertTrue(before.isActivated());
        item.performClick();
        // The click updates currentIndex at once, before the main looper runs.
        assertEquals(a, tabs.currentIndex);
        // The tapped tab is highlighted, and the one before no longer is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The rebinding after the selection change is applied to the holders only after another
        // layout pass.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 48);
        assertTrue(strip.findViewHolderForAdapterPosition(a).itemView.isActivated());
        assertFalse(strip.findViewHolderForAdapterPosition(tabs.findTabIndexByUrl("https://b.example/")).itemView.isActivated());
        // The item is fetched again because rebinding may have put a different view at position a.
        item = strip.findViewHolderForAdapterPosition(a).itemView;

        int count = tabs.getTabCount();
        item.findViewById(R.id.closeTabBtn).performClick();
        // The close button closes its own item's tab: the count drops by one and a's URL is no
        // longer found.
        assertEquals(count - 1, tabs.getTabCount());
        assertEquals(-1, tabs.findTabIndexByUrl("https://a.example/"));
    }
}
