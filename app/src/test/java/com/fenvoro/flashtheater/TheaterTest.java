/*
 * Drives theater mode through a launched page: an engine web notification or a page's own
 * fullscreen call flips the page's fullscreen state, and the test checks the views that come and
 * go with it. The overlay's menu buttons each add and remove one control on the main view. Both
 * Back and a leave notice tear the theater view down, and it can be entered again afterwards.
 */
package com.fenvoro.flashtheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.app.FreeNormalActivity;
import com.fenvoro.app.InputJobsTest;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Theater mode (H1), from the engine or a page's own fullscreen, and its overlay menu (H2).
 */
@RunWith(RobolectricTestRunner.class)
public class TheaterTest {

    @Test
    public void engineEntersAndLeavesTheaterAndItsMenuTogglesMouseAndGamepad() throws InterruptedException {
        FreeNormalActivity activity = InputJobsTest.openPage();
        PuffinPage page = activity.tabManager.getCurrentPuffinPage();
        // The engine's notice arrives through the browser client, and settling lets its
        // main-thread work finish before the page state is read.
        BrowserClient.sInstance.onReceiveWebNotification("EnterTheaterMode");
        InputJobsTest.settle();
        assertTrue(page.fullscreen);
        FlashMoreMenu menu = activity.mainView.flashTheaterView.moreMenu;

        // Each button shows its control, and a second tap takes it away.
        menu.mouseButton.performClick();
        assertNotNull(activity.mainView.mousePadView);
        menu.mouseButton.performClick();
        assertEquals(null, activity.mainView.mousePadView);
        menu.gamepadButton.performClick();
        assertNotNull(activity.mainView.gamepadView);
        menu.gamepadButton.performClick();
        assertEquals(null, activity.mainView.gamepadView);

        // Back leaves the theater, and so does the engine's notice.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back goes as a full press, down then up, before settling and checking that the page has
        // left fullscreen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        InputJobsTest.settle();
        assertFalse(page.fullscreen);
        assertEquals(null, activity.mainView.flashTheaterView);
        // Entering again after leaving shows a new theater view, so leaving does not block a later
        // entry.
        BrowserClient.sInstance.onReceiveWebNotification("EnterTheaterMode");
        InputJobsTest.settle();
        assertNotNull(activity.mainView.flashTheaterView);
        BrowserClient.sInstance.onReceiveWebNotification("LeaveTheaterMode");
        InputJobsTest.settle();
        assertEquals(null, activity.mainView.flashTheaterView);
    }

    @Test
    public void pageFullscreenHidesTheToolbarUntilThePageLeavesIt() throws InterruptedException {
        FreeNormalActivity activity = InputJobsTest.openPage();
        PuffinPage page = activity.tabManager.getCurrentPuffinPage();
        // The page's own fullscreen moves the toolbar rather than removing it: its top margin
        // becomes its negated height, which pushes it just above the window.
        page.onBrowserPageDidEnterFullscreen(0, true);
        View toolbarView = activity.findViewById(R.id.toolbar);
        ViewGroup.MarginLayoutParams toolbar = (ViewGroup.MarginLayoutParams) toolbarView.getLayoutParams();
        // A zero height would let the margin check pass, since 0 equals -0, so the toolbar must
        // first be shown to have a height.
        assertTrue(toolbarView.getHeight() > 0);
        assertEquals(-toolbarView.getHeight(), toolbar.topMargin);
        page.onBrowserPageDidExitFullscreen();
        assertEquals(0, toolbar.topMargin);
    }
}
