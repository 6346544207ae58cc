/*
 * Handles the more-menu reset button: it asks the MainView, reached through the theater container,
 * to exit the flash theater, then clears all five toggle flags on the menu and paints the five
 * toggle buttons with the inactive filter.
 */
package com.fenvoro.flashtheater;

import android.view.View;

import com.fenvoro.app.MainView;

public final class FlashMoreMenuResetListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public final void onClick(View view) {
        FlashMoreMenu flashMoreMenu;
        flashMoreMenu = this.menu;
        if (flashMoreMenu.delegate != null) {
            Object obj = ((FlashTheaterViewContainer) flashMoreMenu.delegate).delegate;
            if (obj != null) {
                ((MainView) obj).exitFlashTheater();
            }
        }
        // The flags and tints are cleared even when there is no delegate, so the menu always ends
        // in the all-off state.
        flashMoreMenu.keyboardOn = false;
        flashMoreMenu.gamepadOn = false;
        flashMoreMenu.mouseOn = false;
        flashMoreMenu.flipCameraOn = false;
        flashMoreMenu.mirrorCameraOn = false;
        flashMoreMenu.gamepadButton.getBackground().setColorFilter(flashMoreMenu.inactiveFilter);
        flashMoreMenu.keyboardButton.getBackground().setColorFilter(flashMoreMenu.inactiveFilter);
        flashMoreMenu.mouseButton.getBackground().setColorFilter(flashMoreMenu.inactiveFilter);
        flashMoreMenu.flipCameraButton.getBackground().setColorFilter(flashMoreMenu.inactiveFilter);
        flashMoreMenu.mirrorCameraButton.getBackground().setColorFilter(flashMoreMenu.inactiveFilter);
    }

    public FlashMoreMenuResetListener(FlashMoreMenu flashMoreMenu) {
        this.menu = flashMoreMenu;
    }
}
