/*
 * Fast page of the welcome tutorial; after the base constructor inflates and binds its layout, it
 * hides the agree view and the report checkbox.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.fenvoro.puffinPlus.R;

public class WelcomeTutorialFastPageView extends TutorialPageView {

    @BindView
    View mAgree;

    @BindView
    CheckBox mReport;

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_fast;
    }

    public WelcomeTutorialFastPageView(Context context, TutorialPageView.TutorialPageCallback tutorialPageCallback, boolean fastEnabled) {
        super(context, tutorialPageCallback);
        // Both views are already bound here because TutorialPageView binds inside its constructor.
        this.mAgree.setVisibility(View.GONE);
        this.mReport.setVisibility(View.GONE);
    }
}
