/*
 * Builds a CursorOverlay over a bare activity and records the mouse events it hands to a
 * TouchSink, so each test drives touches and compares each sent event's action, button state and
 * position. show() sizes the overlay to 1000 by 1600, which puts the cursor's left margin at 500
 * and its tip at 504,804 before any move. Touches go through dispatchTouchEvent on the trackpad,
 * the cursor or the wheel, each 50 ms after the last. The cursor's position is read back from its
 * left margin.
 */
package com.fenvoro.mousepad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The virtual mouse (H4): trackpad and cursor gestures become mouse events at the cursor tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CursorOverlayTest {
    /**
     * Copies of every sent event, since the sender may recycle or reuse its event once
     * onMotionEvent returns.
     */
    final ArrayList<MotionEvent> sent = new ArrayList<>();
    Activity activity;
    CursorOverlay overlay;
    /**
     * The event clock only ever goes up, so each event is later than the one before it.
     */
    long time;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any overlay is built, because the plain Application config skips the app's
        // own start-up.
        LemonUtilities.appContext = activity.getApplication();
    }

    void show(boolean trackpad) {
        overlay = new CursorOverlay(activity, trackpad, new MainView.TouchSink(null) {
            @Override
            public void onMotionEvent(MotionEvent event) {
                sent.add(MotionEvent.obtain(event));
            }
        });
        overlay.setViewSize(1000, 1600);
        // Laying out at once fixes the cursor's starting place in the middle.
        layout();
    }

    void layout() {
        overlay.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 1000, 1600);
    }

    static MotionEvent event(long time, int action, float... xy) {
        // Each pair of floats gives one pointer, so two pointers take four values; an odd value
        // left over is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow argument order, so the first finger keeps id 0 in every event.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time is 0 and the event time is the given time, with precision 1 on both axes and
        // no meta or buttons, from the touchscreen.
        return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    void touch(View view, int action, float... xy) {
        // Every event lands 50 ms after the last.
        time += 50;
        view.dispatchTouchEvent(event(time, action, xy));
    }

    int cursorLeft() {
        // The cursor is placed by its left margin, so this is its x position in the overlay.
        return ((FrameLayout.LayoutParams) overlay.cursor.getLayoutParams()).leftMargin;
    }

    /** Action, button state and the tip position of each sent event. */
    String sentEvents() {
        StringBuilder sb = new StringBuilder();
        for (MotionEvent e : sent) {
            // Button state is 1 for primary and 2 for secondary, as in MotionEvent's button
            // constants; coordinates are cut to whole pixels.
            sb.append(MotionEvent.actionToString(e.getAction())).append(' ').append(e.getButtonState())
                    .append(" at ").append((int) e.getX()).append(',').append((int) e.getY()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void trackpadTapClicksAtTheCursorTip() {
        show(true);
        touch(overlay.trackpad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(overlay.trackpad, MotionEvent.ACTION_UP, 10, 10);
        // The cursor starts in the middle; its tip is inside the 4 px icon padding.
        assertEquals("ACTION_DOWN 1 at 504,804\nACTION_UP 0 at 504,804\n", sentEvents());
    }

    @Test
    public void trackpadMoveMovesTheCursorThreefoldAndHovers() {
        show(true);
        touch(overlay.trackpad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(overlay.trackpad, MotionEvent.ACTION_MOVE, 30, 10);
        touch(overlay.trackpad, MotionEvent.ACTION_UP, 30, 10);
        // A 20 px finger move becomes 60 px: the margin goes from 500 to 560, and the hover
        // reports the tip at 564.
        assertEquals(560, cursorLeft());
        assertEquals("ACTION_HOVER_MOVE 0 at 564,804\n", sentEvents());
    }

    @Test
    public void twoFingerTapRightClicksAndTwoFingerMoveDrags() {
        show(true);
        touch(overlay.trackpad, MotionEvent.ACTION_DOWN, 10, 10);
        // A second finger joins at 50,10 with pointer index 1 in the action's index bits, and
        // lifting without a move sends a secondary press.
        touch(overlay.trackpad, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 50, 10);
        touch(overlay.trackpad, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("ACTION_DOWN 2 at 504,804\nACTION_UP 0 at 504,804\n", sentEvents());

        sent.clear();
        touch(overlay.trackpad, MotionEvent.ACTION_DOWN, 10, 10);
        // Two fingers moving together drag with the primary button held; the cursor ends 30 px
        // right at 530, and the move and the up carry the tip at 534.
        touch(overlay.trackpad, MotionEvent.ACTION_MOVE, 30, 10, 70, 10);
        touch(overlay.trackpad, MotionEvent.ACTION_MOVE, 40, 10, 80, 10);
        touch(overlay.trackpad, MotionEvent.ACTION_UP, 40, 10);
        assertEquals(530, cursorLeft());
        assertEquals("ACTION_DOWN 1 at 504,804\nACTION_MOVE 1 at 534,804\nACTION_UP 0 at 534,804\n", sentEvents());
    }

    @Test
    public void draggingTheCursorMovesItAndTappingItClicks() {
        show(false);
        touch(overlay.cursor, MotionEvent.ACTION_DOWN, 100, 100);
        touch(overlay.cursor, MotionEvent.ACTION_MOVE, 120, 100);
        touch(overlay.cursor, MotionEvent.ACTION_MOVE, 130, 100);
        touch(overlay.cursor, MotionEvent.ACTION_UP, 130, 100);
        // The cursor ends 30 px right of its start, and one hover reports the tip with no press,
        // because the cursor was dragged.
        assertEquals(530, cursorLeft());
        assertEquals("ACTION_HOVER_MOVE 0 at 534,804\n", sentEvents());

        // Laying out again applies the new margin before the cursor is tapped.
        layout();
        sent.clear();
        touch(overlay.cursor, MotionEvent.ACTION_DOWN, 100, 100);
        touch(overlay.cursor, MotionEvent.ACTION_UP, 100, 100);
        // A tap on the cursor without moving clicks at its current tip.
        assertEquals("ACTION_DOWN 1 at 534,804\nACTION_UP 0 at 534,804\n", sentEvents());
    }

    @Test
    public void wheelScrollsAtTheCursor() {
        show(true);
        // The wheel is the fourth child of the drag target.
        View wheel = ((FrameLayout) overlay.dragTarget).getChildAt(3);
        touch(wheel, MotionEvent.ACTION_DOWN, 10, 100);
        // With touch's own 50 ms, each gap on the wheel is 150 ms.
        time += 100;
        touch(wheel, MotionEvent.ACTION_MOVE, 10, 50);
        time += 100;
        touch(wheel, MotionEvent.ACTION_MOVE, 10, 40);
        // Each scroll carries the step before it: 100 px up is 5 units.
        assertEquals(2, sent.size());
        assertEquals(MotionEvent.ACTION_SCROLL, sent.get(1).getAction());
        assertEquals(5f, sent.get(1).getAxisValue(MotionEvent.AXIS_VSCROLL), 0f);
        // The scroll is placed at the cursor tip, 504, not at the finger's x of 10.
        assertEquals(504, (int) sent.get(1).getX());
    }
}
