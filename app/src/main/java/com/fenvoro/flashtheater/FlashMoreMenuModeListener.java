/*
 * Handles a tap on the more-menu mode button. When the menu has a delegate, it inverts keyboardOn,
 * asks the MainView behind the theater container to show or remove the gamepad to match, closes
 * the more menu, and tints gamepadButton with the active or inactive filter. With no delegate the
 * tap changes nothing.
 */
package com.fenvoro.flashtheater;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenvoro.app.MainView;

public final class FlashMoreMenuModeListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public final void onClick(View view) {
        FlashMoreMenu flashMoreMenu;
        boolean z;
        flashMoreMenu = this.menu;
        z = flashMoreMenu.keyboardOn;
        if (flashMoreMenu.delegate != null) {
            // z holds the value keyboardOn will have after the flip below, so showGamepad runs
            // when the flag was false and removeGamepad when it was true.
            z = !z;
            FlashTheaterViewContainer flashTheaterViewContainer = (FlashTheaterViewContainer) flashMoreMenu.delegate;
            Object obj = flashTheaterViewContainer.delegate;
            if (obj != null) {
                if (z) {
                    ((MainView) obj).showGamepad();
                } else {
                    ((MainView) obj).removeGamepad();
                }
            }
            flashTheaterViewContainer.setMoreMenuShown(false);
            flashMoreMenu.keyboardOn ^= true;
            Drawable background = flashMoreMenu.gamepadButton.getBackground();
            if (flashMoreMenu.keyboardOn) {
                background.setColorFilter(flashMoreMenu.activeFilter);
            } else {
                background.setColorFilter(flashMoreMenu.inactiveFilter);
            }
        }
    }

    public FlashMoreMenuModeListener(FlashMoreMenu flashMoreMenu) {
        this.menu = flashMoreMenu;
    }
}
