/*
 * Click handler that asks the player's activity for sensor landscape orientation.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.fenvoro.lemonade.NativePlayerView;

/**
 * Turns the screen to landscape for a player that is not already full screen.
 */
public final class FullscreenClickListener implements View.OnClickListener {
    public final NativePlayerView view;

    public FullscreenClickListener(NativePlayerView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ((Activity) view.getContext()).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
