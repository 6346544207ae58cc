/*
 * Each time an animation on the move tutorial page ends, waits 500 ms, switches the hand to its
 * finger-down image and calls MouseTutorialMovePageView.startAnimations for the same page.
 */
package com.fenvoro.app.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.puffinPlus.R;

public final class MouseTutorialMoveAnimationListener extends AnimatorListenerAdapter {

    public final MouseTutorialMovePageView pageView;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The restart is posted on the page's handler, so it runs after the pause as a separate
        // message rather than inside the end callback.
        this.pageView.mHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                MouseTutorialMoveAnimationListener.this.pageView.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);
                MouseTutorialMovePageView movePageView = MouseTutorialMoveAnimationListener.this.pageView;
                MouseTutorialMovePageView.startAnimations(movePageView);
            }
        }, 500L);
    }

    public MouseTutorialMoveAnimationListener(MouseTutorialMovePageView pageView) {
        super();
        this.pageView = pageView;
    }
}
