/*
 * ButterKnife binding that fills WelcomeTutorialChoosePageView's desktop and mobile layout fields
 * by resource ID.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class WelcomeTutorialChoosePageView_ViewBinding implements Unbinder {
    public WelcomeTutorialChoosePageView_ViewBinding(WelcomeTutorialChoosePageView welcomeTutorialChoosePageView) {
        // The page is used as its own search root, because TutorialPageView adds the inflated
        // layout to the page itself.
        this(welcomeTutorialChoosePageView, welcomeTutorialChoosePageView);
    }

    public WelcomeTutorialChoosePageView_ViewBinding(WelcomeTutorialChoosePageView welcomeTutorialChoosePageView, View view) {
        // findRequiredView throws if the ID is missing; the quoted field name appears in that
        // error.
        welcomeTutorialChoosePageView.mDesktopView = Utils.findRequiredView(view, R.id.welcome_tutorial_choose_desktop_layout, "field 'mDesktopView'");
        welcomeTutorialChoosePageView.mMobileView = Utils.findRequiredView(view, R.id.welcome_tutorial_choose_mobile_layout, "field 'mMobileView'");
    }

    @Override
    public void unbind() {
    }
}
