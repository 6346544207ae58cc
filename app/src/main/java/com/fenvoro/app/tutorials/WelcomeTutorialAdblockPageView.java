/*
 * Adblock page of the welcome tutorial; it only supplies its layout, which TutorialPageView
 * inflates and binds.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;

import com.fenvoro.puffinPlus.R;

public final class WelcomeTutorialAdblockPageView extends TutorialPageView {
   @Override
   public int getLayoutResId() {
      return R.layout.view_welcome_tutorial_adblock;
   }

   public WelcomeTutorialAdblockPageView(Context context, TutorialPageCallback tutorialPageCallback) {
      super(context, tutorialPageCallback);
   }
}
