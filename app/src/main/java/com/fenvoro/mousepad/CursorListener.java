/*
 * Turns touch gestures on the draggable cursor into mouse actions on the overlay. A press records
 * where the cursor starts. A drag moves the cursor by the finger offset and either updates the
 * hover position or, once a long press has armed right-click mode, performs a drag. On release, a
 * still press clicks, a long press without movement right-clicks, and a right-click drag finishes
 * its drag.
 */
package com.fenvoro.mousepad;

import android.view.animation.Animation;

import com.fenvoro.puffinPlus.R;

public final class CursorListener extends MouseMovableView.TouchListener {
    public final CursorOverlay cursorView;

    public CursorListener(final CursorOverlay overlay) {
        this.cursorView = overlay;
    }

    @Override
    public final void onDown() {
        this.cursorView.pressed = true;

        // Drag deltas from MouseMovableView are measured from the touch-down point, so the
        // cursor's start position is kept here and added back in onDrag.
        this.cursorView.dragOffsetX = this.cursorView.cursor.getLeft();
        this.cursorView.dragOffsetY = this.cursorView.cursor.getTop();
    }

    @Override
    public final void onDrag(final float deltaX, final float deltaY) {
        final CursorOverlay overlay = this.cursorView;
        // Movement stops a running long-press ripple animation.
        if (overlay.animation != null)
            overlay.animation.cancel();

        overlay.moveTo(deltaX + overlay.dragOffsetX, deltaY + overlay.dragOffsetY, -overlay.getMouseCursorPadding(), overlay.cursor);

        if (overlay.rightClick) {
            // The first move in right-click mode switches to the drag icon and begins the drag;
            // later moves continue it.
            if (!overlay.dragging) {
                overlay.icon.setImageResource(R.drawable.icon_cursor_drag);
                CursorOverlay.beginDrag(overlay);
            }
            else
                CursorOverlay.continueDrag(overlay);
        }
        else
            overlay.update();

        // Set after the branch so the first right-click move still sees dragging as false and
        // calls beginDrag.
        overlay.dragging = true;
    }

    @Override
    public final void onUp() {
        final CursorOverlay overlay = this.cursorView;
        // A release before the ripple finishes removes the ripple view and clears the animation.
        if (overlay.animation != null) {
            overlay.animation.cancel();
            overlay.container.removeView(overlay.ripple);
            overlay.animation = null;
        }

        overlay.icon.setImageResource(R.drawable.icon_cursor_default);

        // rightClick without movement gives a right click, rightClick with movement ends the drag,
        // and a release with neither flag gives a plain click; a move without right-click does
        // nothing more.
        if (!overlay.dragging && overlay.rightClick)
            overlay.performRightClick();
        else if (overlay.rightClick)
            CursorOverlay.finishDrag(overlay);
        else if (!overlay.dragging)
            overlay.clickAtCursor();

        // Reset so the next press starts in plain pointer mode.
        overlay.pressed = false;
        overlay.dragging = false;
        overlay.rightClick = false;

        overlay.ripple = null;
    }

    @Override
    public final void onLongPress() {
        CursorOverlay.prepareAnimation(this.cursorView);
        this.cursorView.animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                // Empty
            }

            @Override
            public final void onAnimationEnd(final Animation animation) {
                cursorView.container.removeView(cursorView.ripple);
                // Right-click mode is armed only if the finger is still down and has not moved;
                // otherwise the ripple just disappears.
                if (cursorView.pressed && !cursorView.dragging) {
                    cursorView.icon.setImageResource(R.drawable.icon_cursor_right_click);
                    cursorView.rightClick = true;
                    cursorView.animation = null;
                }
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
                // Empty
            }
        });
    }
}
