/*
 * Toggles a native player between playing and paused on each tap, writes the new state back into
 * the view, and then refreshes the player controls.
 */
package unnamed;

import android.view.View;

import com.fenvoro.lemonade.NativePlayerView;

/**
 * Pauses a playing video (state 4 to 5) and resumes a paused or finished one.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final NativePlayerView view;

    public PlayPauseClickListener(NativePlayerView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        NativePlayerView player = view;
        // Without a media player there is nothing to toggle, and the controls are left as they
        // are.
        if (player.mediaPlayer == null) return;
        if (player.state == 4) {
            player.mediaPlayer.pause();
            player.state = 5;
        } else if (player.state == 5 || player.state == 9) {
            player.mediaPlayer.start();
            player.state = 4;
        }
        // This also runs for any other state, so the controls are redrawn even when the tap
        // changed nothing.
        player.updateControls(false);
    }
}
