/*
 * Each time it runs it decides again whether to restart the click animation; only a page flagged
 * visible and still attached to a parent replays it.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

/**
 * Replays the right-click page's animation while the page is shown; otherwise the next
 * setVisible starts it again.
 */
public final class RightClickPageRunnable implements Runnable {
    public final MouseTutorialRightClickPageView pageView;

    public RightClickPageRunnable(MouseTutorialRightClickPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void run() {
        if (pageView.visible && pageView.getParent() != null) {
            pageView.startClickAnimation();
        } else {
            // Clearing animating marks the loop as stopped when the page is hidden or detached.
            pageView.animating = false;
        }
    }
}
