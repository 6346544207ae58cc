/*
 * Checks input paths on a started window that has a page open. A test posts a UI event, then
 * touches a view or dispatches a mouse event, and reads the calls recorded in
 * StandInEngine.instance. The tests clear that call list right before the input, so only calls
 * made by that input are counted. calls filters the list by name prefix and keeps its order, so an
 * expected string fixes both which calls were made and their sequence.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.puffinPlus.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.fenvoro.standin.StandInEngine;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppData;
import unnamed.UiEvent;

/**
 * The on-screen gamepad (H3), the virtual mouse (H4) and a real mouse on a started window with a
 * page open: their input reaches the page's engine.
 */
@RunWith(RobolectricTestRunner.class)
public class InputJobsTest {
    FreeNormalActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        activity = openPage();
    }

    /**
     * Starts a window and opens a page in it.
     */
    public static FreeNormalActivity openPage() throws InterruptedException {
        // Maps the download service to a null binder, so the window's bind to it can complete
        // under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class), null);
        FreeNormalActivity activity = Robolectric.buildActivity(FreeNormalActivity.class).setup().get();
        settle();
        // The puffins URL reaches the window as an ACTION_VIEW intent, in the way a link would.
        activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("puffins://example.test/a")));
        // The new tab's page comes once the current tab's thumbnail is taken.
        for (int i = 0; i < 70 && activity.tabManager.getCurrentPuffinPage() == null; i++) {
            // Each round moves the main looper's virtual clock by 100 ms and also sleeps 100 ms of
            // real time. After 70 rounds, about 7 s, the loop stops even if the page is still
            // null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Runs whatever the last round left due.
        settle();
        return activity;
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a single-pointer event at (10, 10) in the view's coordinates, with both its down time
     * and event time set to now.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    static ArrayList<String> calls(String name) {
        ArrayList<String> found = new ArrayList<>();
        for (String call : StandInEngine.instance.calls) {
            if (call.startsWith(name)) {
                found.add(call);
            }
        }
        return found;
    }

    @Test
    public void gamepadButtonPressesAndReleasesItsKey() {
        // The event is posted and settled first, and the call list is cleared after that, so calls
        // made while the view came up are not counted.
        activity.eventBus.post(new UiEvent(11));
        settle();
        StandInEngine.instance.calls.clear();
        // The right button sends Enter (key code 66) by default.
        View enter = activity.mainView.gamepadView.buttonViews[2];
        touch(enter, MotionEvent.ACTION_DOWN);
        touch(enter, MotionEvent.ACTION_UP);
        // The key code stays 66 for both touches; the first argument is 1 on the down touch and 3
        // on the up touch.
        assertEquals("[nativeSendKeyboardEvent(1, 66, 0), nativeSendKeyboardEvent(3, 66, 0)]",
                calls("nativeSendKeyboardEvent").toString());
        // The d-pad held up and left, then taken by the system, releases both.
        StandInEngine.instance.calls.clear();
        View dpad = activity.mainView.gamepadView.dpadLargeView;
        touch(dpad, MotionEvent.ACTION_DOWN);
        touch(dpad, MotionEvent.ACTION_CANCEL);
        // The down at (10, 10) lies near the pad's corner and sends keys 19 and 21, Android's
        // d-pad up and left. The cancel then releases them in the same order.
        assertEquals("[nativeSendKeyboardEvent(1, 19, 0), nativeSendKeyboardEvent(1, 21, 0), "
                + "nativeSendKeyboardEvent(3, 19, 0), nativeSendKeyboardEvent(3, 21, 0)]", calls("nativeSendKeyboardEvent").toString());
        // A touch 56 degrees above the centre's left lies in the up-left eighth (22.5 to 67.5).
        StandInEngine.instance.calls.clear();
        // Worked: the touch is 20 px left of and 30 px above the centre, and atan(30 / 20) is
        // about 56.3 degrees, so up and left are both pressed.
        int centre = dpad.getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_large) / 2;
        long now = SystemClock.uptimeMillis();
        dpad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre - 20, centre - 30, 0));
        assertEquals("[nativeSendKeyboardEvent(1, 19, 0), nativeSendKeyboardEvent(1, 21, 0)]", calls("nativeSendKeyboardEvent").toString());
    }

    @Test
    public void trackpadTapClicksOnThePage() {
        // Both preferences are saved before the event is posted, and the touches then go to the
        // trackpad view.
        AppData.preferences.saveBoolean("mouse_tutorial", false);
        AppData.preferences.saveBoolean("mouse_trackpad", true);
        activity.eventBus.post(new UiEvent(8));
        settle();
        StandInEngine.instance.calls.clear();
        touch(activity.mainView.mousePadView.trackpad, MotionEvent.ACTION_DOWN);
        touch(activity.mainView.mousePadView.trackpad, MotionEvent.ACTION_UP);
        ArrayList<String> clicks = calls("nativeOnMouseEvent");
        // A press of the primary button, then its release.
        assertEquals(2, clicks.size());
        // Only the first and last fields of each click are checked; the fields between them are
        // left open.
        assertEquals(true, clicks.get(0).startsWith("nativeOnMouseEvent(0, ") && clicks.get(0).endsWith(", 1, 1)"));
        assertEquals(true, clicks.get(1).startsWith("nativeOnMouseEvent(1, ") && clicks.get(1).endsWith(", 1, 0)"));
    }

    @Test
    public void mouseOnThePageReachesTheEngine() {
        StandInEngine.instance.calls.clear();
        long now = SystemClock.uptimeMillis();
        // The press is marked as coming from a mouse and goes through the content container's
        // touch path; the hover goes through its generic-motion path.
        MotionEvent press = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0);
        press.setSource(InputDevice.SOURCE_MOUSE);
        activity.contentContainer.dispatchTouchEvent(press);
        MotionEvent hover = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 50, 60, 0);
        hover.setSource(InputDevice.SOURCE_MOUSE);
        activity.contentContainer.dispatchGenericMotionEvent(hover);
        ArrayList<String> events = calls("nativeOnMouseEvent");
        // The press, then the pointer entering the page and moving over it.
        assertEquals(true, events.get(0).startsWith("nativeOnMouseEvent(0, "));
        // Only the first and last recorded calls are checked, so the calls between the press and
        // the last hover are not constrained.
        assertEquals(true, events.get(events.size() - 1).startsWith("nativeOnMouseEvent(7, "));
    }
}
