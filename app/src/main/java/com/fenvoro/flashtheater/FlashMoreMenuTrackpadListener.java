/*
 * Handles the more-menu trackpad button: it shows or removes the MainView's mouse pad and then
 * closes the more menu, doing nothing when the menu has no delegate.
 */
package com.fenvoro.flashtheater;

import android.view.View;

import com.fenvoro.app.MainView;

import unnamed.AppData;

public final class FlashMoreMenuTrackpadListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public final void onClick(View view) {
        FlashMoreMenu flashMoreMenu;
        boolean z;
        flashMoreMenu = this.menu;
        z = flashMoreMenu.mouseOn;
        if (flashMoreMenu.delegate != null) {
            // z is the inverse of mouseOn, so a false mouseOn shows the pad, passing the stored
            // "mouse_trackpad" preference (false when unset), and a true mouseOn removes it.
            z = !z;
            FlashTheaterViewContainer flashTheaterViewContainer = (FlashTheaterViewContainer) flashMoreMenu.delegate;
            Object obj = flashTheaterViewContainer.delegate;
            if (obj != null) {
                if (z) {
                    ((MainView) obj).showMousePad(AppData.preferences.prefs.getBoolean("mouse_trackpad", false));
                } else {
                    ((MainView) obj).removeMousePad();
                }
            }
            flashTheaterViewContainer.setMoreMenuShown(false);
        }
    }

    public FlashMoreMenuTrackpadListener(FlashMoreMenu flashMoreMenu) {
        this.menu = flashMoreMenu;
    }
}
