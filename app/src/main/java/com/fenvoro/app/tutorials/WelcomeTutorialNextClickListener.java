/*
 * Next button for the tutorial pager. Each click first disables the button, then advances a page
 * unless the last page is showing. On the last page, it launches the rocket fly-out when that page
 * is the fast page. It dismisses the dialog when that page is the location page. The rocket
 * animation reports to a RocketAnimationListener built with the dialog.
 */
package com.fenvoro.app.tutorials;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.LinearInterpolator;

import unnamed.PathAnimators;
import unnamed.RocketAnimationListener;

@SuppressWarnings("NullableProblems")
public final class WelcomeTutorialNextClickListener implements View.OnClickListener {

    public final WelcomeTutorialDialog dialog;

    public WelcomeTutorialNextClickListener(WelcomeTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Disabled on every click, even when none of the branches below acts.
        dialog.mNextBtn.setEnabled(false);
        int currentItem = dialog.mViewPager.getCurrentItem();
        if (currentItem < dialog.mViewPager.getAdapter().getCount() - 1) {
            dialog.mViewPager.setCurrentItem(currentItem + 1);
        } else if (currentItem == dialog.mFastIndex) {
            WindowManager wm = (WindowManager) dialog.getContext().getSystemService(Context.WINDOW_SERVICE);

            Point size = new Point();
            // API 30 and later read the current window bounds; older versions fall back to the
            // default display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics wmetrics = wm.getCurrentWindowMetrics();
                size.set(wmetrics.getBounds().width(), wmetrics.getBounds().height());
            } else {
                Display display = wm.getDefaultDisplay();
                display.getSize(size);
            }

            // One and a half times the longer screen side, so the path leaves the screen in any
            // orientation; 1080 by 1920 gives 2880.
            final int lineLength = (int) (Math.max(size.x, size.y) * 1.5);
            final float startX = dialog.mFastRocketView.getX();
            final float startY = dialog.mFastRocketView.getY();
            final float endX = dialog.mFastRocketView.getX();
            final float endY = dialog.mFastRocketView.getY() - lineLength;

            Path path = new Path();
            path.moveTo(startX, startY);
            // endX equals startX, so the end point adds lineLength to X and subtracts it from Y.
            // The rocket flies up and right at 45 degrees, for example from (100, 800) to (2980,
            // -2080).
            path.lineTo(endX + lineLength, endY);

            final ValueAnimator valueAnimator = PathAnimators.ofPath(path, dialog.mFastRocketView);
            // A linear interpolator over 800 ms keeps the rocket at a constant speed along the
            // line.
            valueAnimator.setDuration(800);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addListener(new RocketAnimationListener(dialog));
            valueAnimator.start();
        } else if (currentItem == dialog.mLocationIndex) {
            dialog.dismiss();
        }
    }

}
