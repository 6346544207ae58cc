/*
 * Frame layout that reports each touch sequence to a TouchListener as press, drag, long-press and
 * release callbacks. Drag deltas are raw screen offsets from the press point. A move only becomes
 * a drag once it passes the system touch slop, which also cancels the pending long-press timer.
 * listener must be set before touches arrive.
 */
package com.fenvoro.mousepad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

class MouseMovableView extends FrameLayout {
    /**
     * onDown and onDrag must be overridden, since the base versions throw; onLongPress and onUp
     * default to doing nothing.
     */
    public static class TouchListener {
        public void onDown() {
            throw null;
        }

        public void onDrag(final float deltaX, final float deltaY) {
            throw null;
        }

        public void onLongPress() {
        }

        public void onUp() {
        }
    }

    public final Handler handler = new Handler();
    public final Runnable longPressTask = new Runnable() {
        @Override
        public final void run() {
            listener.onLongPress();
        }
    };
    public TouchListener listener;

    public boolean dragging;
    public float downX, downY;

    public MouseMovableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Raw screen coordinates do not shift if this view is repositioned during the gesture.
        final float x = event.getRawX(), y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = x;
                downY = y;
                listener.onDown();
                // The long press fires after the system timeout unless a drag or a release removes
                // the task first.
                this.handler.postDelayed(this.longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = x - downX, dy = y - downY;
                // The move that crosses the slop is not reported; drag reports start with the next
                // move.
                if (dragging)
                    listener.onDrag(dx, dy);
                else {
                    final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // Squared distances avoid a square root: with a slop of 8 px, a (6, 6) move
                    // gives 72 > 64 and starts a drag.
                    if (dx * dx + dy * dy > slop * slop) {
                        this.handler.removeCallbacks(this.longPressTask);
                        dragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                this.handler.removeCallbacks(this.longPressTask);
                listener.onUp();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

}
