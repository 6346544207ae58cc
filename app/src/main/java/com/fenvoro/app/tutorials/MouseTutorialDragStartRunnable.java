/*
 * Begins one press-and-drag pass on the drag page: shows the progress bar, switches the hand to
 * its finger-down image, then after 100 ms hands control to the page's progressRunnable.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import com.fenvoro.puffinPlus.R;

public final class MouseTutorialDragStartRunnable implements Runnable {

   public final MouseTutorialDragPageView pageView;

   @Override
   public final void run() {
      this.pageView.mProgressBar.setVisibility(View.VISIBLE);
      this.pageView.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);
      this.pageView.mHandler.postDelayed(this.pageView.progressRunnable, 100L);
   }

   public MouseTutorialDragStartRunnable(MouseTutorialDragPageView pageView) {
      super();
      this.pageView = pageView;
   }

}
