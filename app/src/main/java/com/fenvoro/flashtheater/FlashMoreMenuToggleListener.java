/*
 * When the menu has a delegate, a tap hides the theater container's overlays and inverts
 * gamepadOn; without a delegate nothing changes.
 */
package com.fenvoro.flashtheater;

import android.view.View;

public final class FlashMoreMenuToggleListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        boolean gamepadOn;
        gamepadOn = menu.gamepadOn;
        if (menu.delegate != null) {
            ((FlashTheaterViewContainer) menu.delegate).hideOverlays();
            menu.gamepadOn ^= true;
        }
    }

    public FlashMoreMenuToggleListener(FlashMoreMenu flashMoreMenu) {
        this.menu = flashMoreMenu;
    }
}
