/*
 * Plays a two-phase adblock illustration from one ValueAnimator. In the first half of the
 * animation, three ad views slide horizontally toward the translations held by their matching path
 * views. In the second half, four text views slide vertically toward their path translations. The
 * dialog owns every view; this listener only reads the path views and writes the animated ones.
 */
package com.fenvoro.app.tutorials;

import android.animation.ValueAnimator;

public final class AdblockAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final WelcomeTutorialDialog dialog;
    public final float leftText2Offset;
    public final float rightText2Offset;

    public AdblockAnimationUpdateListener(WelcomeTutorialDialog dialog, float leftText2Offset, float rightText2Offset) {
        this.dialog = dialog;
        this.leftText2Offset = leftText2Offset;
        this.rightText2Offset = rightText2Offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Climbs from 0 to 1 over the first half, then holds at 1; fraction 0.25 gives 0.5,
        // putting each ad halfway to its path translation.
        float scaleIn = fraction <= 0.5f ? (fraction / 0.5f) : 1.0f;

        dialog.mAdblockTopAd.setTranslationX(dialog.mAdblockTopAdPath.getTranslationX() * scaleIn);
        dialog.mAdblockRightGreenAd.setTranslationX(dialog.mAdblockRightGreenAdPath.getTranslationX() * scaleIn);
        dialog.mAdblockRightYellowAd.setTranslationX(dialog.mAdblockRightYellowAdPath.getTranslationX() * scaleIn);

        // The text views are left untouched in the first half, so they keep whatever translation
        // they already had.
        if (fraction > 0.5f) {
            // Restarts the 0-to-1 ramp for the second half: fraction 0.75 gives 0.5 and fraction 1
            // gives 1.
            float scaleText = (fraction - 0.5f) / 0.5f;

            dialog.mAdblockLeftText.setTranslationY(dialog.mAdblockLeftTextPath.getTranslationY() * scaleText);
            // The second-line texts end up shifted from their path translation by a fixed offset;
            // at scaleText 0 they sit exactly at that offset.
            dialog.mAdblockLeftText2.setTranslationY(dialog.mAdblockLeftText2Path.getTranslationY() * scaleText + leftText2Offset);

            dialog.mAdblockRightText.setTranslationY(dialog.mAdblockRightTextPath.getTranslationY() * scaleText);
            dialog.mAdblockRightText2.setTranslationY(dialog.mAdblockRightText2Path.getTranslationY() * scaleText + rightText2Offset);
        }
    }

}
