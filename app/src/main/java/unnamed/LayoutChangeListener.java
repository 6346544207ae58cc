/*
 * Keeps the mouse-pad cursor on screen after the watched view changes size.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.mousepad.CursorOverlay;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final MainView mainView;

    public LayoutChangeListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        CursorOverlay mousePadView = this.mainView.mousePadView;
        View cursorView;
        if (mousePadView != null) {
            int oldWidth = oldRight - oldLeft;
            int oldHeight = oldBottom - oldTop;
            // Acts only when the width or height actually changed, and moves the cursor only if
            // its left or top edge now lies at or past the parent's width or height. For example,
            // a cursor at left 900 in a parent now 720 wide is repositioned using the new size.
            if (width != oldWidth || height != oldHeight) {
                View viewParent = (View) mousePadView.getParent();
                cursorView = mousePadView.cursor;
                if (cursorView.getLeft() >= viewParent.getWidth() || cursorView.getTop() >= viewParent.getHeight()) {
                    mousePadView.reposition(width, height);
                }
            }
        }
    }
}
