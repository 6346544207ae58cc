/*
 * Handles clicks on the menu's flip-camera button, doing nothing while the menu has no delegate.
 * When the container has a MainView delegate it posts a FlipCameraEvent through the
 * ObserverRegistry for that view's context, and in either case it then toggles menu.flipCameraOn
 * and tints the button active or inactive to match.
 */
package com.fenvoro.flashtheater;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenvoro.app.MainView;

import unnamed.FlipCameraEvent;
import unnamed.ObserverRegistry;

public final class FlipCameraClickListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public FlipCameraClickListener(final FlashMoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        FlashMoreMenu.MoreMenuDelegate delegate = menu.delegate;
        if (delegate == null) {
            return;
        }
        // The menu delegate must be a FlashTheaterViewContainer, and the container delegate a
        // MainView, for these casts to succeed.
        FlashTheaterViewContainer.ContainerDelegate containerDelegate = ((FlashTheaterViewContainer)delegate).delegate;
        if (containerDelegate != null) {
            ObserverRegistry.getInstance(((MainView) containerDelegate).getContext()).post(new FlipCameraEvent());
        }
        menu.flipCameraOn = !menu.flipCameraOn;
        Drawable flipCameraButtonDrawable = menu.flipCameraButton.getBackground();
        if (menu.flipCameraOn) {
            flipCameraButtonDrawable.setColorFilter(menu.activeFilter);
        } else {
            flipCameraButtonDrawable.setColorFilter(menu.inactiveFilter);
        }
    }
}
