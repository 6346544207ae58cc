/*
 * Fills the location page's switch field by id, and fails at bind time if the layout lacks that
 * id.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class WelcomeTutorialLocationPageView_ViewBinding implements Unbinder {
    public WelcomeTutorialLocationPageView_ViewBinding(WelcomeTutorialLocationPageView welcomeTutorialLocationPageView) {
        // The page itself is the search root, so the switch must sit inside the page's own
        // inflated layout.
        this(welcomeTutorialLocationPageView, welcomeTutorialLocationPageView);
    }

    /**
     * Binds the location switch as a CompoundButton, the type the page's change listener needs.
     */
    public WelcomeTutorialLocationPageView_ViewBinding(WelcomeTutorialLocationPageView welcomeTutorialLocationPageView, View view) {
        welcomeTutorialLocationPageView.mLocation = Utils.findRequiredViewAsType(view, R.id.welcome_tutorial_location, "field 'mLocation'", CompoundButton.class);
    }

    @Override
    public void unbind() {
    }
}
