/*
 * Any touch on the view this is attached to closes the more menu through the theater container.
 */
package com.fenvoro.flashtheater;

import android.view.MotionEvent;
import android.view.View;

public final class FlashTheaterTouchListener implements View.OnTouchListener {
    public final FlashMoreMenu menu;

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ((FlashTheaterViewContainer) this.menu.delegate).setMoreMenuShown(false);
        // Returning true consumes the event, so the touched view does not handle it further.
        return true;
    }

    public FlashTheaterTouchListener(FlashMoreMenu flashMoreMenu) {
        this.menu = flashMoreMenu;
    }
}
