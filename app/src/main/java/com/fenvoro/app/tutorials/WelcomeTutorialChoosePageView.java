package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.fenvoro.puffinPlus.R;

import unnamed.AppData;

/**
 * This is used to show two button in one page, let the user decide desktop site or mobile site
 */
public class WelcomeTutorialChoosePageView extends TutorialPageView {
    @BindView
    View mDesktopView, mMobileView;

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_choose;
    }

    /**
     * Stores the choice under "request_desktop_mode": true for the desktop site, false for the
     * mobile site.
     */
    private void setDesktopMode(boolean isSwitchToDesktop) {
        AppData.preferences.saveBoolean("request_desktop_mode", isSwitchToDesktop);
    }

    protected WelcomeTutorialChoosePageView(Context context, TutorialPageCallback pageCallback) {
        super(context, pageCallback);
    }

}
