/*
 * Keeps the move page's finger and cursor animations looping. Each time the animation this
 * listener is attached to ends, it restarts both animator sets, but only while the page is marked
 * visible and still attached to a parent.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

/**
 * Replays the move page's finger and cursor arcs while the page is shown; a hidden page is
 * restarted by its setVisible.
 */
public final class MovePageAnimatorListener extends AnimatorListenerAdapter {
    public final MouseTutorialMovePageView pageView;

    public MovePageAnimatorListener(MouseTutorialMovePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The loop stops as soon as the page is hidden or detached, because nothing restarts the
        // sets after that.
        if (pageView.visible2 && pageView.getParent() != null) {
            pageView.fingerAnimatorSet.start();
            pageView.cursorAnimatorSet.start();
        }
    }
}
