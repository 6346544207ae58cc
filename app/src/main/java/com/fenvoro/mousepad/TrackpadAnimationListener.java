/*
 * Runs when the trackpad long-press ripple ends: it removes the ripple view and, unless movement
 * cancelled the animation, switches the trackpad to DRAG mode so the next movement drags.
 */
package com.fenvoro.mousepad;

import android.view.animation.Animation;

public final class TrackpadAnimationListener implements Animation.AnimationListener {
    public final TrackpadController controller;

    public TrackpadAnimationListener(final TrackpadController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // Empty
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.controller.overlay.container.removeView(controller.overlay.ripple);

        // Set by TrackpadView when movement cancels the ripple.
        if (!this.controller.animationCancelled) {
            controller.overlay.trackpad.multiTouch = true;
            controller.overlay.trackpad.tapAllowed = false;
            controller.overlay.trackpad.mode = TrackpadView.DRAG;
            controller.overlay.animation = null;
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // Empty
    }
}
