/*
 * Shows the menu view on the right-click tutorial page, then schedules a RightClickPageRunnable
 * for the same page on its handler three seconds later.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import unnamed.RightClickPageRunnable;

public final class MouseTutorialRightClickRunnable implements Runnable {

   public final MouseTutorialRightClickPageView pageView;

   @Override
   public final void run() {
      MouseTutorialRightClickPageView rightClickPageView = this.pageView;
      rightClickPageView.mMenuView.setVisibility(View.VISIBLE);
      rightClickPageView.mHandler.postDelayed(new RightClickPageRunnable(rightClickPageView), 3000L);
   }

   public MouseTutorialRightClickRunnable(MouseTutorialRightClickPageView pageView) {
      super();
      this.pageView = pageView;
   }

}
