/*
 * ButterKnife binding that fills WelcomeTutorialFastPageView's agree view and report checkbox from
 * the page's layout.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class WelcomeTutorialFastPageView_ViewBinding implements Unbinder {
    public WelcomeTutorialFastPageView_ViewBinding(WelcomeTutorialFastPageView welcomeTutorialFastPageView) {
        // The page is its own root because TutorialPageView adds the inflated layout to the page
        // itself.
        this(welcomeTutorialFastPageView, welcomeTutorialFastPageView);
    }

    public WelcomeTutorialFastPageView_ViewBinding(WelcomeTutorialFastPageView welcomeTutorialFastPageView, View view) {
        welcomeTutorialFastPageView.mAgree = Utils.findRequiredView(view, R.id.welcome_tutorial_agree, "field 'mAgree'");
        // Typed lookup: welcome_tutorial_report must be a CheckBox, or binding throws with the
        // field name in the message.
        welcomeTutorialFastPageView.mReport = Utils.findRequiredViewAsType(view, R.id.welcome_tutorial_report, "field 'mReport'", CheckBox.class);
    }

    @Override
    public void unbind() {
    }
}
