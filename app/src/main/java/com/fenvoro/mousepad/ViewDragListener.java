/*
 * Moves a separate drag target view with the finger. The press stores the target's position, and
 * each drag places the target at that position plus the offset from the press point, passing 4 dp
 * converted to pixels to moveTo.
 */
package com.fenvoro.mousepad;

import com.fenvoro.lemonade.LemonUtilities;

public final class ViewDragListener extends MouseMovableView.TouchListener {
    public final CursorOverlay cursorView;

    public ViewDragListener(final CursorOverlay overlay) {
        this.cursorView = overlay;
    }

    @Override
    public final void onDown() {
        this.cursorView.dragOffsetX = this.cursorView.dragTarget.getLeft();
        this.cursorView.dragOffsetY = this.cursorView.dragTarget.getTop();
    }

    @Override
    public final void onDrag(final float deltaX, final float deltaY) {
        this.cursorView.moveTo(deltaX + this.cursorView.dragOffsetX, deltaY + this.cursorView.dragOffsetY, (int) LemonUtilities.dipToPixels(4), this.cursorView.dragTarget);
    }
}
