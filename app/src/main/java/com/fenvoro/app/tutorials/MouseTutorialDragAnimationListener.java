/*
 * When a drag pass on the drag tutorial page ends, sets the hand and cursor back to their plain
 * images. If the page is still visible and attached to a parent, progress goes back to zero, the
 * page is flagged started and a MouseTutorialDragStartRunnable is posted for one second later;
 * otherwise started is cleared.
 */
package com.fenvoro.app.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.puffinPlus.R;

public final class MouseTutorialDragAnimationListener extends AnimatorListenerAdapter {

   public final MouseTutorialDragPageView pageView;

   @Override
   public final void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      this.pageView.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
      this.pageView.mCursorView.setImageResource(R.drawable.image_mouse_tutorial_cursor);
      // Checking getParent as well as visible keeps a detached page from scheduling further passes
      // on its handler.
      if (this.pageView.visible && this.pageView.getParent() != null) {
         this.pageView.progress = 0;
         this.pageView.mProgressBar.setProgress(this.pageView.progress);
         this.pageView.started = true;
         this.pageView.mHandler.postDelayed(new MouseTutorialDragStartRunnable(this.pageView), 1000L);
      } else {
         this.pageView.started = false;
      }
   }

   public MouseTutorialDragAnimationListener(MouseTutorialDragPageView pageView) {
      super();
      this.pageView = pageView;
   }

}
