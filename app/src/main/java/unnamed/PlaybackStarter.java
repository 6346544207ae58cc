/*
 * A runnable that gives the view's redirect URL to its media player, binds the view as every
 * player listener, and starts asynchronous preparation. Any failure puts the view in state 7 and
 * refreshes its controls.
 */
package unnamed;

import com.fenvoro.lemonade.NativePlayerView;

/**
 * Starts a live stream once its redirect to the HLS playlist is known.
 */
public final class PlaybackStarter implements Runnable {
    public final NativePlayerView view;

    public PlaybackStarter(NativePlayerView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        NativePlayerView v = view;
        try {
            v.mediaPlayer.setDataSource(v.redirectUrl);
            v.mediaPlayer.setDisplay(v.surfaceHolder);
            // The listeners are attached before prepareAsync, so the prepared and error callbacks
            // always find a listener.
            v.mediaPlayer.setOnPreparedListener(v);
            v.mediaPlayer.setOnBufferingUpdateListener(v);
            v.mediaPlayer.setOnCompletionListener(v);
            v.mediaPlayer.setOnSeekCompleteListener(v);
            v.mediaPlayer.setOnErrorListener(v);
            v.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource and prepareAsync can throw, and any exception from them ends here
            // instead of escaping the runnable.
            v.state = 7;
            v.updateControls(false);
        }
    }
}
