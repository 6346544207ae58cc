/*
 * A tutorial page whose only behaviour is supplying the safe-page layout resource to
 * TutorialPageView.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;

import com.fenvoro.puffinPlus.R;

public final class WelcomeTutorialSafePage extends TutorialPageView {

    public WelcomeTutorialSafePage(Context context, TutorialPageCallback callback) {
        super(context, callback);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_safe;
    }

}
