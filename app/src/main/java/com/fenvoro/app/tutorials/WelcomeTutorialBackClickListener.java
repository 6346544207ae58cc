/*
 * Back button for the tutorial pager: steps one page back, and on the first page ends the process
 * when that page is the location page.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;

@SuppressWarnings("NullableProblems")
public final class WelcomeTutorialBackClickListener implements View.OnClickListener {

    public final WelcomeTutorialDialog dialog;

    public WelcomeTutorialBackClickListener(WelcomeTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int currentItem = dialog.mViewPager.getCurrentItem();
        // On page 0 the else branch kills the process only if mLocationIndex is 0; otherwise the
        // click does nothing.
        if (currentItem > 0) {
            dialog.mViewPager.setCurrentItem(currentItem - 1);
        } else if (currentItem == dialog.mLocationIndex) {
            //kill process
            LemonUtilities.killProcess();
        }
    }

}
