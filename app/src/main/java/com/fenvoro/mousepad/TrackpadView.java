/*
 * Touchpad surface that drives the on-screen cursor from relative finger motion. A one-finger move
 * past 10 px enters MOVE mode, which moves the cursor by three times the finger movement. Two
 * fingers, or a long press whose ripple completes, enter DRAG mode, which drags at the cursor. On
 * release, a drag is finished, a multi-touch gesture without a drag right-clicks, and a tap
 * shorter than 1.5 seconds clicks. listener must be a TrackpadController, since each use casts it.
 */
package com.fenvoro.mousepad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvoro.puffinPlus.R;

class TrackpadView extends ImageView {
    // Gesture modes: no movement yet, two-finger drag, one-finger cursor move.
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int MOVE = 2;

    public static class TrackpadListener {
    }

    public final Handler handler = new Handler();
    public final Runnable longPressTask = new Runnable() {
        @Override
        public final void run() {
            // On a long press, clears the cancel flag and starts the overlay ripple;
            // TrackpadAnimationListener switches to DRAG if the ripple completes.
            final TrackpadController controller = (TrackpadController) listener;
            controller.animationCancelled = false;
            final CursorOverlay overlay = controller.overlay;
            CursorOverlay.prepareAnimation(overlay);
            overlay.animation.setAnimationListener(new TrackpadAnimationListener(controller));
        }
    };
    public TrackpadListener listener;
    public float downX, downY;
    public long downTime;
    public float lastX, lastY;
    public int mode = NONE;

    /**
     * True once a second finger appears or a long press completes; cleared on each ACTION_DOWN.
     */
    public boolean multiTouch;
    /**
     * In DRAG mode, false means beginDrag has not been called yet; it is also cleared whenever
     * multi-touch starts.
     */
    public boolean tapAllowed = true;

    /**
     * Pointer count of the previous event; moves apply only while it is unchanged, so adding or
     * lifting a finger does not make the cursor jump.
     */
    public int pointerCount;

    public TrackpadView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Checked before the switch so a second finger marks the gesture as multi-touch at once.
        if (event.getPointerCount() > 1 && !multiTouch) {
            multiTouch = true;
            tapAllowed = false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;

                downX = event.getX();
                downY = event.getY();

                lastX = downX;
                lastY = downY;

                downTime = event.getEventTime();

                multiTouch = false;

                this.handler.postDelayed(this.longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                final float offsetX = event.getX() - downX, offsetY = event.getY() - downY;
                // Measured from the press point, not from the last event: an offset of (6, 8) is
                // exactly 10 and does not count.
                if (Math.sqrt(offsetX * offsetX + offsetY * offsetY) > 10) {
                    if (multiTouch) {
                        // With multi-touch set but only one finger left, the mode stays as it is,
                        // so lifting a finger does not turn a drag into a cursor move.
                        if (event.getPointerCount() > 1)
                            mode = DRAG;
                    }
                    else
                        mode = MOVE;

                    // Any real movement cancels the pending long press.
                    this.handler.removeCallbacks(this.longPressTask);
                }

                if (pointerCount == event.getPointerCount()) {
                    if (mode == MOVE) {
                        // Deltas come from the previous event and are scaled by 3: a 5 px finger
                        // move shifts the cursor margins by 15 px.
                        final float moveX = event.getX() - lastX, moveY = event.getY() - lastY;
                        final TrackpadController controller = (TrackpadController) listener;
                        final CursorOverlay overlay = controller.overlay;
                        final Animation animation = overlay.animation;
                        if (animation != null) {
                            // Set before cancel so TrackpadAnimationListener sees the cancellation
                            // and does not switch to DRAG.
                            controller.animationCancelled = true;
                            animation.cancel();
                        }
                        final View cursor = overlay.cursor;
                        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cursor.getLayoutParams();
                        overlay.moveTo(moveX * 3 + params.leftMargin, moveY * 3 + params.topMargin,
                                -overlay.getMouseCursorPadding(), cursor);
                        overlay.update();
                    }
                    else if (mode == DRAG) {
                        // The first DRAG move switches the icon and begins the drag; tapAllowed
                        // then records that the drag has started.
                        if (!tapAllowed) {
                            tapAllowed = true;
                            final CursorOverlay overlay = ((TrackpadController) listener).overlay;
                            overlay.icon.setImageResource(R.drawable.icon_cursor_drag);
                            CursorOverlay.beginDrag(overlay);
                        }
                        final float moveX = event.getX() - lastX, moveY = event.getY() - lastY;
                        final TrackpadController controller = (TrackpadController) listener;
                        final CursorOverlay overlay = controller.overlay;
                        final Animation animation = overlay.animation;
                        if (animation != null) {
                            controller.animationCancelled = true;
                            animation.cancel();
                        }
                        final View cursor = overlay.cursor;
                        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cursor.getLayoutParams();
                        overlay.moveTo(moveX * 3 + params.leftMargin, moveY * 3 + params.topMargin,
                                -overlay.getMouseCursorPadding(), cursor);
                        CursorOverlay.continueDrag(overlay);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.handler.removeCallbacks(this.longPressTask);
                // ACTION_CANCEL goes through the same path as a release. Multi-touch that never
                // reached DRAG counts as a two-finger tap and right-clicks.
                if (multiTouch) {
                    if (mode == DRAG) {
                        final CursorOverlay overlay = ((TrackpadController) listener).overlay;
                        overlay.icon.setImageResource(R.drawable.icon_cursor_default);
                        CursorOverlay.finishDrag(overlay);
                    }
                    else
                        ((TrackpadController) listener).overlay.performRightClick();
                }
                else if (mode != MOVE) {
                    // Presses held 1500 ms or longer without movement give no click.
                    if (event.getEventTime() - downTime < 1500) {
                        final TrackpadController controller = (TrackpadController) listener;
                        final CursorOverlay overlay = controller.overlay;
                        final Animation animation = overlay.animation;
                        if (animation != null) {
                            controller.animationCancelled = true;
                            animation.cancel();
                        }
                        overlay.clickAtCursor();
                    }
                }

                break;
        }

        // Recorded after each event, UP included, to compare with the next event's count.
        pointerCount = event.getPointerCount();

        lastX = event.getX();
        lastY = event.getY();

        return true;
    }
}
