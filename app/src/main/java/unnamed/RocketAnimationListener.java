/*
 * Only the end of the animation matters: onAnimationEnd dismisses the dialog, and the other
 * AnimatorListenerAdapter callbacks keep their empty defaults. An animator that is cancelled also
 * reaches onAnimationEnd, so cancelling dismisses the dialog too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

/**
 * Closes the welcome tutorial once the rocket has flown off the last page.
 */
public final class RocketAnimationListener extends AnimatorListenerAdapter {
    public final WelcomeTutorialDialog dialog;

    public RocketAnimationListener(WelcomeTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        dialog.dismiss();
    }
}
