/*
 * Touch listener that calls updateControls(true) on the player view when a finger first goes down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.lemonade.NativePlayerView;

/**
 * A tap on the video shows or hides the player controls.
 */
public final class SurfaceTouchListener implements View.OnTouchListener {
    public final NativePlayerView view;

    public SurfaceTouchListener(NativePlayerView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) view.updateControls(true);
        // Returning true consumes every event, so the view's own touch handling does not run.
        return true;
    }
}
