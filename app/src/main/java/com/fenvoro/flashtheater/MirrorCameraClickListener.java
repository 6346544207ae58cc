/*
 * Handles clicks on the menu's mirror-camera button. If the menu has no delegate, nothing happens;
 * otherwise a MirrorCameraEvent is posted through the ObserverRegistry for the MainView delegate's
 * context, when the container has one, and menu.mirrorCameraOn is then flipped and the button
 * tinted with the active or inactive filter.
 */
package com.fenvoro.flashtheater;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenvoro.app.MainView;

import unnamed.MirrorCameraEvent;
import unnamed.ObserverRegistry;

public final class MirrorCameraClickListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public MirrorCameraClickListener(final FlashMoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        FlashMoreMenu.MoreMenuDelegate delegate = menu.delegate;
        if (delegate == null) {
            return;
        }
        FlashTheaterViewContainer.ContainerDelegate containerDelegate = ((FlashTheaterViewContainer)delegate).delegate;
        if (containerDelegate != null) {
            ObserverRegistry.getInstance(((MainView) containerDelegate).getContext()).post(new MirrorCameraEvent());
        }
        // The flag and tint still change when no event was posted because the container lacks a
        // delegate.
        menu.mirrorCameraOn = !menu.mirrorCameraOn;
        Drawable mirrorCameraButtonDrawable = menu.mirrorCameraButton.getBackground();
        if (menu.mirrorCameraOn) {
            mirrorCameraButtonDrawable.setColorFilter(menu.activeFilter);
        } else {
            mirrorCameraButtonDrawable.setColorFilter(menu.inactiveFilter);
        }
    }
}
