/*
 * Click handler that forwards a click on the mouse pad to the main view, which it reaches through
 * the cursor overlay's touch sink.
 */
package com.fenvoro.mousepad;

import android.view.View;

import com.fenvoro.app.MainView;

public final class ClickListener implements View.OnClickListener {
    public final CursorOverlay cursorView;

    public ClickListener(final CursorOverlay overlay) {
        this.cursorView = overlay;
    }

    @Override
    public final void onClick(final View v) {
        ((MainView.TouchSink) this.cursorView.touchSink).mainView.onMousePadClick();
    }
}
