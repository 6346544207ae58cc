/*
 * Listens for system UI visibility changes and reschedules the activity's runnable that hides the
 * system bars.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;

/**
 * When the system bars come back while a page is fullscreen, they are hidden again two seconds
 * later unless auto-hide is off.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final MultiTabActivity activity;

    public SystemUiVisibilityListener(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // A clear SYSTEM_UI_FLAG_FULLSCREEN bit means the status bar is showing again.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && activity.isPageFullscreen()
                && !activity.fullscreenController.autoHideDisabled) {
            // Removing the callback first keeps a single pending hide, so repeated changes restart
            // the two-second wait.
            activity.handler.removeCallbacks(activity.hideSystemUiRunnable);
            activity.handler.postDelayed(activity.hideSystemUiRunnable, 2000L);
        }
    }
}
