package com.fenvoro.flashtheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvoro.app.FreeNormalActivity;
import com.fenvoro.app.InputJobsTest;
import com.fenvoro.lemonade.BrowserClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.EnterTheaterTask;
import unnamed.LeaveTheaterTask;

/**
 * Theater mode (H1) and its overlay menu (H2).
 */
@RunWith(RobolectricTestRunner.class)
public class TheaterTest {

    @Test
    public void engineEntersAndLeavesTheaterAndItsMenuTogglesMouseAndGamepad() throws InterruptedException {
        FreeNormalActivity activity = InputJobsTest.openPage();
        new EnterTheaterTask(1, BrowserClient.sInstance).run();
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

        new LeaveTheaterTask(1, BrowserClient.sInstance).run();
        assertEquals(null, activity.mainView.flashTheaterView);
    }
}
