/*
 * Drives the launched browser window through real view clicks and checks what each click leaves
 * behind: dialogs shown or closed, the tab count, loaded URLs, fragments on the back stack and
 * started intents. Each test taps a view, then runs the main looper with idle so that work posted
 * by the click has run before the asserts. Dialogs are reached through the window's own references
 * (menuDialogRef, settingsDialogRef) or as Robolectric's latest dialog. Menu rows are reached
 * through menuRow, which needs the menu to be open already.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SettingsDialog;
import com.fenvoro.app.tutorials.CoachMarkDialog;
import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.standin.StandInEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AllTabsDialog;
import unnamed.MenuItem2;
import unnamed.SearchSuggestionManager;

/**
 * The taps that the app's own views turn into bus events reach their handlers: the toolbar's
 * tab count, menu and URL area, the all-tabs buttons, cells and scale bar, the menu's page buttons
 * and rows, the URL box's Go and keyword chips, and the coach marks that follow the tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBridgesTest {
    /**
     * Set anew by setUp before each test.
     */
    MultiTabActivity activity;

    @Before
    public void setUp() throws Exception {
        // Launches the package's launcher intent; the result is cast to MultiTabActivity, so the
        // window shown must be one.
        activity = (MultiTabActivity) StartApp.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenvoro.puffinPlus"));
    }

    /**
     * Runs main-looper tasks that fall due within the next millis of virtual time; 0 runs only
     * what is already due, while 400 also runs posts delayed by up to 400 ms.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Finds the row for item in the open menu's grid. It takes the item's index in the adapter's
     * items, scrolls there, and lays the grid out with idle(0) so that a view holder is bound at
     * that position. The item must be in the list: indexOf gives -1 otherwise, and no holder is
     * found.
     */
    static View menuRow(SettingsDialog menu, MenuItem2 item) {
        RecyclerView grid = menu.findViewById(R.id.menuGrid);
        int position = ((unnamed.MenuAdapter) grid.getAdapter()).items.indexOf(item);
        grid.scrollToPosition(position);
        idle(0);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tabCountOpensAllTabsWhoseButtonsCellsAndScaleBarAct() {
        activity.findViewById(R.id.gotoTabListBtn).performClick();
        idle(0);
        // The all-tabs dialog is reached through the window's reference once the click's posted
        // work has run.
        AllTabsDialog dialog = activity.menuDialogRef.get();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.addTabBtn).performClick();
        assertFalse(dialog.isShowing());
        // The launched window starts with one tab, so the add button brings the count to 2, and it
        // also closes the dialog.
        assertEquals(2, activity.tabManager.getTabCount());

        activity.findViewById(R.id.gotoTabListBtn).performClick();
        idle(0);
        dialog = activity.menuDialogRef.get();
        ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(66);
        // Moving the scale bar to 66 is expected to set the grid's scale to 3. Setting it back to
        // 0 and idling lets the grid lay out again before a cell is read.
        assertEquals(3, dialog.allTabsView.currentScale);
        ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(0);
        idle(0);
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        // Tapping the root of the first cell closes the dialog and makes tab 0 the current tab.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, activity.tabManager.currentIndex);
    }

    @Test
    public void menuButtonOpensMenuWhosePageButtonsAndRowsAct() {
        activity.findViewById(R.id.menuBtn).performClick();
        idle(0);
        // The menu is the dialog held in settingsDialogRef, cast to SettingsDialog.
        SettingsDialog menu = (SettingsDialog) activity.settingsDialogRef.get();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.bookmarkBtn).performClick();
        assertFalse(menu.isShowing());
        // The bookmark button closes the menu and opens the page dialog, which is then the latest
        // dialog shown.
        ChestnutMenuDialog pages = (ChestnutMenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(pages.isShowing());
        assertTrue(shadowOf(pages.contentView).getLastLoadedUrl().contains("/bookmarks?"));
        // Off the server, a page waits for the pivot data and loads when it comes.
        StandInEngine.instance.connected = false;
        pages.contentView.loadPage(4, "file:///history.html");
        // Still the bookmarks URL: the history page was not loaded while the engine was
        // disconnected.
        assertTrue(shadowOf(pages.contentView).getLastLoadedUrl().contains("/bookmarks?"));
        StandInEngine.instance.connected = true;
        BrowserClient.sInstance.onPivotDataChangedNativeCallback();
        assertTrue(shadowOf(pages.contentView).getLastLoadedUrl().contains("file:///history.html"));
        // A notification hit on the page is flagged and told to the start pages.
        ((ChestnutContentView.JsBridge) shadowOf(pages.contentView).getJavascriptInterface("_bridge")).notiHit("m1");
        // After notiHit, notiQ for the same model returns false. The hit reaches the page as a
        // JavaScript call carrying the model, and that call is what the last loaded URL holds.
        assertFalse(((ChestnutContentView.JsBridge) shadowOf(pages.contentView).getJavascriptInterface("_bridge")).notiQ("m1"));
        assertTrue(shadowOf(pages.contentView).getLastLoadedUrl().contains("\"notificationDidHit\", {detail: {\"model\":\"m1\"}}"));
        pages.dismiss();
        // The dismissed page no longer hears of the pivot data.
        BrowserClient.sInstance.onPivotDataChangedNativeCallback();
        // After dismiss, a new pivot callback loads nothing into this view, so its last URL
        // carries no pivotChanged call.
        assertFalse(shadowOf(pages.contentView).getLastLoadedUrl().contains("pivotChanged"));

        // Each row pairs a menu item with the fragment class it should put into global_view. The
        // loop reopens the menu for each row, since a row tap closes it, and pops the back stack
        // so that the next row starts from the plain window.
        Object[][] rows = {{MenuItem2.ADD_BOOKMARK, EditBookmarkFragment.class}, {MenuItem2.ADD_SHORTCUT, AddShortcutFragment.class}};
        for (Object[] row : rows) {
            activity.findViewById(R.id.menuBtn).performClick();
            idle(0);
            menu = (SettingsDialog) activity.settingsDialogRef.get();
            menuRow(menu, (MenuItem2) row[0]).performClick();
            idle(0);
            assertFalse(menu.isShowing());
            assertEquals(row[1], activity.getSupportFragmentManager().findFragmentById(R.id.global_view).getClass());
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        activity.findViewById(R.id.menuBtn).performClick();
        idle(0);
        menuRow((SettingsDialog) activity.settingsDialogRef.get(), MenuItem2.SHARE).performClick();
        // SHARE starts a chooser intent, read from the shadow's queue of started activities.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.menuBtn).performClick();
        idle(0);
        menuRow((SettingsDialog) activity.settingsDialogRef.get(), MenuItem2.EXIT).performClick();
        // EXIT finishes the window.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endOfTutorialShowsCoachMarksWhoseMenuTapOpensMenu() {
        // Dismissing the tutorial brings up the coach marks; idle(0) runs the posted show, so the
        // latest dialog is the coach-mark one.
        activity.tutorial.dismiss();
        idle(0);
        CoachMarkDialog coachMarks = (CoachMarkDialog) ShadowDialog.getLatestDialog();
        // The menu mark is tapped twice before the checks. After that the coach marks are closed
        // and the menu is showing.
        coachMarks.findViewById(R.id.coach_menu).performClick();
        coachMarks.findViewById(R.id.coach_menu).performClick();
        assertFalse(coachMarks.isShowing());
        assertTrue(activity.settingsDialogRef.get().isShowing());
    }

    @Test
    public void urlAreaOpensEditorWhoseKeywordChipAndGoLoad() {
        // The keyword is added before the editor opens, so the URL box builds a chip for it.
        // Clearing the list afterwards does not remove that chip, and tapping it loads a URL that
        // contains the keyword.
        SearchSuggestionManager.getInstance().suggestions.add("chipword");
        activity.findViewById(R.id.urlView).performClick();
        idle(0);
        UrlEditText box = activity.findViewById(R.id.edittext);
        SearchSuggestionManager.getInstance().suggestions.clear();
        box.bookmarkAdapter.getChildAt(0).performClick();
        // Runs posts delayed by up to 400 ms of virtual time; after that the editor is off the
        // back stack.
        idle(400);
        assertFalse(activity.hasBackStack());
        assertTrue(activity.tabManager.getCurrentTab().getUrl().contains("chipword"));

        activity.findViewById(R.id.urlView).performClick();
        idle(0);
        box = activity.findViewById(R.id.edittext);
        box.setText("http://example.test/c");
        // Go on the IME loads the typed URL unchanged, and the title bar then shows its host,
        // example.test.
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle(400);
        assertFalse(activity.hasBackStack());
        assertEquals("http://example.test/c", activity.tabManager.getCurrentTab().getUrl());
        assertEquals("example.test", ((TextView) activity.findViewById(R.id.webTitleTextView)).getText().toString());
    }
}
