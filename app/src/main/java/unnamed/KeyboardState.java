/*
 * Keeps a flag for whether the soft keyboard is up, set directly or worked out from the root
 * view's height.
 */
package unnamed;

import android.app.Activity;

/**
 * Whether the soft keyboard covers the activity, judged from the height its root view gets: a
 * root more than a quarter shorter than the screen means the keyboard is up.
 */
public final class KeyboardState {
    public boolean visible;

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void onLayoutChanged(Activity activity, int rootHeight) {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Integer division is used. With a 2000 px screen, a 1400 px root leaves 600, which is
        // more than 500, so the keyboard counts as visible. A 1600 px root leaves 400 and counts
        // as hidden.
        visible = screenHeight - rootHeight > screenHeight / 4;
    }
}
