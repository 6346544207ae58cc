/*
 * Scroll strip that turns finger swipes into mouse wheel events at the cursor position. Touch
 * coordinates are divided by 10 and measured against an anchor; when a stroke ends, its delta is
 * sent as an ACTION_SCROLL mouse event through the main view's touch sink. A stroke ends after
 * more than 100 ms or when the finger reverses in either axis. Each move also swaps between a
 * normal and a reversed tiled texture, so the strip looks like it turns.
 */
package com.fenvoro.mousepad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import java.util.LinkedList;

class TrackpadWheelView extends ImageView {
    public static class WheelListener {
    }

    /**
     * Two tiled versions of the wheel texture, swapped on each move.
     */
    public BitmapDrawable wheelDrawable, reversedDrawable;
    public WheelListener listener;
    public float prevX, prevY;
    public float anchorX, anchorY;
    public long lastEventTime;
    public float deltaX, deltaY;
    public boolean reversed;

    public TrackpadWheelView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        {
            final Drawable d = this.getResources().getDrawable(R.drawable.mouse_pad_wheel, null);
            if (d != null) {
                final Bitmap b = LemonUtilities.drawableToBitmap(d);
                this.wheelDrawable = new BitmapDrawable(this.getResources(), b);
                // REPEAT tiling lets the bitmap fill whatever bounds onDraw sets.
                this.wheelDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }

        {
            final Drawable d = this.getResources().getDrawable(R.drawable.mouse_pad_wheel_rev, null);
            if (d != null) {
                final Bitmap b = LemonUtilities.drawableToBitmap(d);
                this.reversedDrawable = new BitmapDrawable(this.getResources(), b);
                this.reversedDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Fills the canvas clip bounds; nothing is drawn if the texture failed to load.
        final BitmapDrawable drawable = reversed ? reversedDrawable : wheelDrawable;
        if (drawable != null) {
            drawable.setBounds(canvas.getClipBounds());
            drawable.draw(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Extra fingers are consumed with no effect, so they do not move the anchor.
        if (event.getPointerCount() > 1)
            return true;
        // Pixels are divided by 10, so a 120 px swipe gives a delta of 12.
        final float x = event.getX() / 10, y = event.getY() / 10;
        final long t = event.getEventTime();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                anchorX = x;
                anchorY = y;
                lastEventTime = t;
                deltaX = 0;
                deltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger is above or left of the anchor, so an upward swipe
                // gives a positive VSCROLL.
                final float deltaA = anchorX - x, deltaB = anchorY - y;
                // lastEventTime only changes at a flush, so a stroke lasts at most about 100 ms.
                // The shrinking test catches reversal: with the anchor at 50 and deltaY at 3 after
                // y reached 47, a move back to 48 gives 2 < 3, so the 3 is sent.
                if (t - lastEventTime > 100 || Math.abs(deltaA) < Math.abs(deltaX) || Math.abs(deltaB) < Math.abs(deltaY)) {
                    if (listener != null) {
                        // Send a mouse scroll event at the cursor position.
                        final CursorOverlay overlay = ((WheelScrollListener) listener).overlay;
                        // Slots 0 and 1 hold screen coordinates and slots 2 and 3 coordinates
                        // inside the overlay, each offset by the cursor padding; only slots 2 and
                        // 3 go into the event.
                        final int[] location = new int[4];
                        final int padding = overlay.getResources().getDimensionPixelSize(R.dimen.mouse_cursor_padding);
                        final int[] iconLocation = new int[2];
                        final View icon = overlay.icon;
                        icon.getLocationOnScreen(iconLocation);
                        location[0] = iconLocation[0] + padding;
                        location[1] = iconLocation[1] + padding;
                        location[2] = (int) (overlay.cursor.getX() + icon.getX()) + padding;
                        location[3] = (int) (overlay.cursor.getY() + icon.getY()) + padding;
                        final long now = SystemClock.uptimeMillis();
                        final LinkedList<MotionEvent.PointerProperties> properties = new LinkedList<>();
                        final LinkedList<MotionEvent.PointerCoords> coords = new LinkedList<>();
                        final MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
                        pointer.toolType = MotionEvent.TOOL_TYPE_MOUSE;
                        properties.add(pointer);
                        final MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
                        coord.x = location[2];
                        coord.y = location[3];
                        // The values sent are the delta of the stroke that just ended, not of this
                        // move.
                        coord.setAxisValue(MotionEvent.AXIS_HSCROLL, deltaX);
                        coord.setAxisValue(MotionEvent.AXIS_VSCROLL, deltaY);
                        coords.add(coord);
                        final int count = properties.size();
                        // One pointer with the mouse tool type and SOURCE_MOUSE, so the event is
                        // marked as coming from a mouse wheel.
                        final MotionEvent scroll = MotionEvent.obtain(0L, now, MotionEvent.ACTION_SCROLL, count,
                                properties.toArray(new MotionEvent.PointerProperties[count]),
                                coords.toArray(new MotionEvent.PointerCoords[count]), 0, 0,
                                0.0F, 0.0F, 0, 0, InputDevice.SOURCE_MOUSE, 0);
                        ((MainView.TouchSink) overlay.touchSink).dispatchMouseEvent(scroll);
                    }
                    // The new stroke starts at the previous point, so this move's own motion
                    // becomes its first delta.
                    deltaX = prevX - x;
                    deltaY = prevY - y;
                    anchorX = prevX;
                    anchorY = prevY;
                    lastEventTime = t;
                } else {
                    // Otherwise the stroke keeps growing, and its delta is the full offset from
                    // the anchor.
                    deltaX = deltaA;
                    deltaY = deltaB;
                }
                // invalidate schedules onDraw with the other texture.
                reversed = !reversed;
                invalidate();
                break;
        }
        // Updated for each handled event, DOWN included, so a flush starts the next stroke from
        // the last seen point.
        prevX = x;
        prevY = y;
        return true;
    }
}
