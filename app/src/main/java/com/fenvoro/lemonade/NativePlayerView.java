/*
 * Full-screen video player view that wraps a MediaPlayer drawing on a SurfaceView. An integer
 * state field decides which overlay widgets are shown: spinner, message, controls and seek bar.
 * Playback starts when the surface is created. prepare either hands the URL straight to
 * MediaPlayer or, for live streams, resolves a 302 redirect on a background thread and posts a
 * starter to the UI handler. After preparation a polling thread posts control and progress
 * refreshes once a second. Seeking in a live stream, or a live stream ending early, asks native
 * code for a new URL, releases the player and prepares again. seekOffset keeps the displayed times
 * absolute. Surface destruction stops playback and clears the widget references.
 */
package com.fenvoro.lemonade;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Process;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvoro.puffinPlus.R;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Objects;

import unnamed.PlaybackStarter;

public class NativePlayerView extends FrameLayout implements SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        View.OnLayoutChangeListener {
    public static final int IDLE_STATE = 0;
    public final boolean active;
    public final int sourceHeight;
    public final int sourceWidth;
    public final PlayerHost host;
    /**
     * Buffered percentage, 0 to 100, from onBufferingUpdate. It is shown as the seek bar's
     * secondary progress.
     */
    public int bufferedPercent;
    public FrameLayout container;
    public FrameLayout overlayLayout;
    public LinearLayout controlsLayout;
    /**
     * String resource that updateControls shows when state is 7.
     */
    public int errorMessageRes;
    /**
     * Absolute position in ms saved when the surface is destroyed; getCurrentPos returns it.
     */
    public int lastPosition;
    /**
     * Codes set in this class: 1 reset, 2 preparing, 3 prepared but not yet advancing, 4 playing,
     * 6 surface destroyed, 7 error, 8 live seek in progress, 9 completed. updateControls also
     * handles 5.
     */
    public int state;
    public LinearLayout bottomBar;
    public TextView currentTimeView;
    public TextView durationView;
    public SeekBar seekBar;
    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    /**
     * True from onPrepared until the player is released. onError uses it to choose between the
     * network message and the content message.
     */
    public boolean prepared;
    public SurfaceHolder surfaceHolder;
    public ProgressBar progressBar;
    public TextView messageView;
    public ImageButton playPauseButton;
    public ImageButton actionButton;
    public Dialog progressDialog;
    /**
     * Last seek bar value set by the user, as a percentage.
     */
    public int seekProgress;
    /**
     * Holds the position-polling thread started in onPrepared. Other methods join it for at most 3
     * s and then drop the reference.
     */
    public Thread converterThread;
    public boolean seeking;
    public int videoHeight;
    public int videoWidth;
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Duration in ms. The constructor takes it in seconds; when it is 0 or less, updateProgress
     * asks the player instead.
     */
    public int durationMs;
    /**
     * Ms added to the player's position, because a restarted live stream counts from zero at the
     * seek point. For example, a seek to 60000 followed by a player position of 5000 shows 65000.
     */
    public int seekOffset;
    public String url;
    public String redirectUrl;
    public final boolean live;
    public final boolean supportsSeek;
    public String liveSourceUrl;
    /**
     * Bound to the looper of the constructing thread. Background threads post every widget update
     * through it.
     */
    public final Handler uiHandler = new Handler();

    public NativePlayerView(Activity activity, String str, int width, int height, int duration, boolean live, String liveSourceUrl, PuffinPage page) {
        super(activity);
        mediaPlayer = null;
        progressBar = null;
        messageView = null;
        controlsLayout = null;
        playPauseButton = null;
        actionButton = null;
        overlayLayout = null;
        bottomBar = null;
        currentTimeView = null;
        durationView = null;
        seekBar = null;
        prepared = false;
        converterThread = null;
        seeking = false;
        active = true;
        url = str;
        sourceWidth = width;
        sourceHeight = height;
        // Converts the duration from seconds to ms.
        this.durationMs = duration * 1000;
        this.live = live;
        supportsSeek = true;
        this.liveSourceUrl = liveSourceUrl;
        host = page;
        // Lets onLayoutChange refit the surface whenever this view's bounds change.
        addOnLayoutChangeListener(this);
    }

    public final void prepare() {
        // Creates a new player on every call, so callers that restart playback release the old one
        // first.
        mediaPlayer = new MediaPlayer();
        try {
            String str = url;
            if (live) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        // Runs the request on a background-priority thread, because network I/O is
                        // not allowed on the UI thread.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        try {
                            HttpURLConnection httpConn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
                            // Redirects are not followed, so the 302 and its Location header can
                            // be read. Any other response, or any exception, shows a network
                            // error.
                            httpConn.setInstanceFollowRedirects(false);
                            if(httpConn.getResponseCode() == 302) {
                                // If the Location header is missing, indexOf throws; the catch
                                // below then shows the network error. A 302 that lacks either
                                // marker is ignored, with no playback and no error.
                                redirectUrl = httpConn.getHeaderField("Location");
                                // start playback once the redirect points at an HLS stream playlist
                                if(redirectUrl.indexOf("/index.m3u8") != -1 && redirectUrl.indexOf("/stream-") != -1) {
                                    // Posted to the UI handler with a 10 ms delay, passing this
                                    // view.
                                    uiHandler.postDelayed(new PlaybackStarter(NativePlayerView.this), 10L);
                                }
                            } else {
                                postNetworkError();
                            }
                        } catch (Exception e) {
                            postNetworkError();
                        }
                    }
                }).start();
            } else if (!live) {
                try {
                    // Non-live path: the URL goes straight to the player, and exceptions from
                    // these calls are swallowed.
                    mediaPlayer.setDataSource(str);
                    mediaPlayer.setDisplay(surfaceHolder);
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setOnBufferingUpdateListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnSeekCompleteListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    // Returns at once; the player later calls onPrepared or onError.
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                }
            }
        } catch (Exception exception) {
            exception.getMessage();
            state = 7;
            updateControls(false);
        }
        // updateControls has no branch for state 2, so this call changes nothing on screen.
        state = 2;
        updateControls(false);
    }

    private void postNetworkError() {
        // Posts to the UI thread, because this is called from the worker thread, which must not
        // touch views.
        uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                state = 7;
                errorMessageRes = R.string.video_player_network_error;
                updateControls(false);
            }
        });
    }

    /**
     * clickable marks a user tap, which toggles the controls between GONE (8) and VISIBLE (0).
     * Non-tap calls only refresh icons and messages.
     */
    public final void updateControls(boolean clickable) {
        // In state 3 a call without a tap does nothing.
        if (state == 3) {
            if (!clickable) return;
            if (controlsLayout.getVisibility() == 8)
                controlsLayout.setVisibility(View.VISIBLE);
            else if (controlsLayout.getVisibility() == 0)
                controlsLayout.setVisibility(View.GONE);
            return;
        } else if(state == 4) {
            progressBar.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            playPauseButton.setImageResource(R.drawable.video_pause);
            if(clickable) {
                if (controlsLayout.getVisibility() == 8)
                    controlsLayout.setVisibility(View.VISIBLE);
                else if (controlsLayout.getVisibility() == 0)
                    controlsLayout.setVisibility(View.GONE);
            }
        } else if(state == 5) {
            playPauseButton.setImageResource(R.drawable.video_play);
            if(clickable) {
                if (controlsLayout.getVisibility() == 8)
                    controlsLayout.setVisibility(View.VISIBLE);
                else if (controlsLayout.getVisibility() == 0)
                    controlsLayout.setVisibility(View.GONE);
            }
        } else if(state == 7) {
            // The null checks let a late post run after surfaceDestroyed has cleared these
            // widgets.
            if(progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if(messageView != null) {
                messageView.setText(errorMessageRes);
                messageView.setVisibility(View.VISIBLE);
            }
        } else if(state == 9) {
            // State 9 (completed) toggles the controls on every call, with or without a tap.
            if(controlsLayout.getVisibility() == 8)
                controlsLayout.setVisibility(View.VISIBLE);
            else if(controlsLayout.getVisibility() == 0)
                controlsLayout.setVisibility(View.GONE);
        } else if(state == 8) {
            if(progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
            if(messageView != null) {
                messageView.setText(R.string.video_player_seeking);
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateProgress() {
        // Moves state 3 to 4 as soon as the position has advanced past zero.
        if(state == 3 && mediaPlayer.getCurrentPosition() > 0) {
            state = 4;
        }
        // Continues only in states 3 and 4, or in state 9 for non-live streams.
        if (state != 4 && state != 3 && (state != 9 || live)) {
            return;
        }
        currentTimeView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        if (durationMs <= 0) {
            // MediaPlayer reports -1 when no duration is known, as in live streaming, so the
            // method stops at the next check.
            durationMs = mediaPlayer.getDuration();
        }
        if (durationMs <= 0) {
            return;
        }
        seekBar.setSecondaryProgress(bufferedPercent);
        // Percent of the absolute position. For example, position 30000 with offset 60000 and
        // duration 180000 gives 50.
        seekBar.setProgress((mediaPlayer.getCurrentPosition() + seekOffset) * 100 / durationMs);
        int totalSeconds = (durationMs / 1000);
        // The position is rounded to the nearest second, while the total is truncated. For
        // example, 3725 s splits into 1 h, 2 min, 5 s.
        int positionSeconds = (int) Math.round(((double) (mediaPlayer.getCurrentPosition() + seekOffset)) / 1000.0d);
        int totalHours = totalSeconds / 3600;
        int totalRest = totalSeconds - (totalHours * 3600);
        int totalMinutes = totalRest / 60;
        int totalSecs = totalRest - (totalMinutes * 60);
        int positionHours = positionSeconds / 3600;
        positionSeconds -= positionHours * 3600;
        int positionMinutes = positionSeconds / 60;
        int positionSecs = positionSeconds - (positionMinutes * 60);
        String s;
        String s2;
        // The hours field is shown only when non-zero: 125 s gives "02:05", while 3725 s gives
        // "01:02:05".
        if (totalHours == 0) {
            s = String.format("%02d:%02d", new Object[]{Integer.valueOf(totalMinutes), Integer.valueOf(totalSecs)});
        } else {
            s = String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(totalHours), Integer.valueOf(totalMinutes), Integer.valueOf(totalSecs)});
        }
        if (positionHours == 0) {
            s2 = String.format("%02d:%02d", new Object[]{Integer.valueOf(positionMinutes), Integer.valueOf(positionSecs)});
        } else {
            s2 = String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(positionHours), Integer.valueOf(positionMinutes), Integer.valueOf(positionSecs)});
        }
        durationView.setText(s);
        currentTimeView.setText(s2);
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        bufferedPercent = percent;
        updateProgress();
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Ignores callbacks from a player that has since been replaced.
        if (mediaPlayer != this.mediaPlayer) {
            return;
        }
        int currentPosition = this.mediaPlayer.getCurrentPosition();
        final int resumePosition = currentPosition + this.seekOffset;
        // Completion is treated as final when the stream is not live, there is no source URL,
        // nothing played, or the end is within 1 s of the duration. For example, a duration of
        // 600000 and a resume point of 599500 counts as finished.
        if (!live || liveSourceUrl == null || currentPosition == 0 ||
                ((double) resumePosition) >= durationMs - 1000) {
            // A position of zero means nothing ever played, so the HLS-unreachable message is
            // shown instead of completion.
            if (currentPosition == 0) {
                state = 7;
                errorMessageRes = R.string.video_HLS_server_unreachable;
            } else {
                state = 9;
            }
            if (active) {
                updateControls(false);
            }
        } else {
            // the live stream ended early: restart the converter from the reached position
            uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    NativePlayerView.this.progressBar.setVisibility(View.VISIBLE);
                    NativePlayerView.this.messageView.setText(R.string.video_player_downloading);
                    NativePlayerView.this.messageView.setVisibility(View.VISIBLE);
                    NativePlayerView.this.state = 3;
                    updateControls(false);
                    controlsLayout.setVisibility(View.GONE);
                    stopConverter(NativePlayerView.this);
                    String streamRequestToLiveSourceUrl = liveSourceUrl;
                    int position = resumePosition;
                    // The native side first builds the seek request from the source URL and then
                    // wraps it as a live-stream request, in that order.
                    NativePlayerView.this.url = buildSeekUrl(NativePlayerView.this, streamRequestToLiveSourceUrl, position);
                    NativePlayerView.this.url = buildLiveUrl(NativePlayerView.this, NativePlayerView.this.url);
                    NativePlayerView.this.mediaPlayer.release();
                    prepared = false;
                    // Setting the offset before prepare keeps later progress readings absolute.
                    seekOffset = position;
                    prepare();
                }
            });
        }
        if (converterThread != null) {
            try {
                // The interrupt breaks the polling thread's sleep, which makes it return. The join
                // then waits up to 3 s.
                converterThread.interrupt();
                converterThread.join(3000);
            } catch (Exception ex) {
            }
            converterThread = null;
        }
        // The dialog is dismissed only on normal completion.
        if (state == 9 && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        state = 7;
        // Not prepared means the media never loaded, so a network error is shown; otherwise
        // playback failed on the content.
        if (!prepared) {
            errorMessageRes = R.string.video_player_network_error;
        } else {
            errorMessageRes = R.string.video_player_content_error;
        }
        updateControls(false);
        if (converterThread != null) {
            try {
                // No interrupt is sent here; the polling loop stops on its next check because
                // state is now 7.
                converterThread.join(3000);
            } catch (Exception ex) {
            }
            converterThread = null;
        }
        // Returning true reports the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Skips layouts that happen before the widgets exist or after surfaceDestroyed has cleared
        // them.
        if (container == null || surfaceView == null) {
            return;
        }
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            int screenWidth = LemonUtilities.getScreenWidth();
            int screenHeight = LemonUtilities.appContext.getResources().getDisplayMetrics().heightPixels;
            // The container is always stretched to the full screen.
            containerParams.width = screenWidth;
            containerParams.height = screenHeight;
            container.setLayoutParams(containerParams);
            // fit the video into the screen keeping its aspect ratio
            float videoAspect = (float) sourceWidth / sourceHeight;
            if (videoAspect >= (float) screenWidth / (float) screenHeight) {
                screenHeight = (int)(screenWidth / videoAspect);
            } else {
                screenWidth = (int)(screenHeight * videoAspect);
            }
            videoWidth = screenWidth;
            videoHeight = screenHeight;
            FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            videoLayoutParams.width = videoWidth;
            videoLayoutParams.height = videoHeight;
            surfaceView.setLayoutParams(videoLayoutParams);
        }
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        prepared = true;
        state = 3;
        // The button stays disabled while seeking; this re-enables it after a reload.
        playPauseButton.setImageResource(R.drawable.video_pause);
        playPauseButton.setEnabled(true);
        mediaPlayer.start();
        // polls the playback position once a second and refreshes the controls
        converterThread = new Thread(new Runnable() {
            @Override
            public final void run() {
                while (true) {
                    MediaPlayer currentPlayer = mediaPlayer;
                    // Stops once the player is gone or the view has completed (9), failed (7), is
                    // reloading for a live seek (8) or has lost its surface (6).
                    if (currentPlayer == null || state == 9 ||
                            state == 7 ||
                            state == 8 || state == 6) {
                        break;
                    }
                    int position;
                    try {
                        // Reading the position of a player released on another thread can throw;
                        // the exception ends the thread.
                        position = currentPlayer.getCurrentPosition() + seekOffset;
                    } catch (Exception exception) {
                        exception.getMessage();
                        return;
                    }
                    if (position > 0) {
                        if (state == 3) {
                            state = 4;
                        }
                        // Refreshes the controls at once and the times 50 ms later, both on the UI
                        // thread.
                        uiHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                updateControls(false);
                            }
                        });
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                updateProgress();
                            }
                        }, 50L);
                    }
                    try {
                        // An interrupt during the sleep ends the thread; onCompletion relies on
                        // this.
                        Thread.sleep(1000L);
                    } catch (Exception exception) {
                        exception.getMessage();
                        return;
                    }
                }
            }
        });
        converterThread.start();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the preview. For example, duration 200000 with progress 25 shows
        // 50 s as "00:50".
        if (fromUser) {
            seekProgress = progress;
            if (durationMs > 0) {
                int seconds = (int) ((((float) durationMs) / 1000.0f) * (((float) progress) / 100.0f));
                int hours = seconds / 3600;
                seconds -= hours * 3600;
                int minutes = seconds / 60;
                seconds -= minutes * 60;
                this.currentTimeView.setText(hours == 0 ? String.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}) : String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}));
            }
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the percentage to ms: 200000 * 25 / 100 gives 50000.
        int seekPosition = (int) (((float) durationMs) * (((float) seekProgress) / 100.0f));
        // Playback stays paused and the button disabled until onSeekComplete, or until onPrepared
        // after a live reload.
        mediaPlayer.pause();
        playPauseButton.setEnabled(false);
        // A live stream with a source URL cannot seek in place, so it is reloaded from a
        // native-built URL. Other streams use seekTo.
        if (live && liveSourceUrl != null) {
            state = 8;
            updateControls(false);
            nativeStopLiveStreamConverter();
            url = nativeBuildRequestToSeekStreamWithUrl(liveSourceUrl, seekPosition);
            url = nativeBuildRequestToLiveStreamWithUrl(url);
            if (converterThread != null) {
                try {
                    // The polling loop exits on its own because state is 8.
                    converterThread.join(3000);
                } catch (Exception exception) {
                }
                converterThread = null;
            }

            mediaPlayer.release();
            prepared = false;
            // The new stream starts at the seek point, so the offset restores absolute times.
            seekOffset = seekPosition;
            prepare();
        } else {
            mediaPlayer.seekTo(seekPosition);
        }
    }

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        if (active) {
            // Playback resumes only while the view is active.
            mediaPlayer.start();
            playPauseButton.setEnabled(true);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        Objects.toString(surfaceHolder);
        Objects.toString(surfaceHolder.getSurface());
        // A player is created only when none exists. surfaceDestroyed clears it, so a new surface
        // starts preparing again.
        if (mediaPlayer == null) {
            prepare();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            // Saves the absolute position before the player is released.
            lastPosition = mediaPlayer.getCurrentPosition() + seekOffset;
        }
        // State 6 is set before the join so the polling loop stops on its next check.
        state = 6;
        if (converterThread != null) {
            try {
                converterThread.join(3000);
            } catch (Exception exception) {
            }
            converterThread = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
            surfaceView = null;
        }
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
            messageView = null;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            progressBar = null;
        }
        if (durationView != null) {
            durationView.setVisibility(View.GONE);
            durationView = null;
        }
        if (currentTimeView != null) {
            currentTimeView.setVisibility(View.GONE);
            currentTimeView = null;
        }
        if (seekBar != null) {
            seekBar.setVisibility(View.GONE);
            seekBar = null;
        }
        if (container != null) {
            container.setVisibility(View.GONE);
            container = null;
        }
        videoWidth = 0;
        videoHeight = 0;
        prepared = false;
        // Leaves the view in state 1 with an empty URL and no prepared player.
        state = 1;
        url = "";
        liveSourceUrl = "";
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (host != null) {
            ((PuffinPage) host).browserClient.getClass();
        }
    }
    /**
     * The static wrappers let code outside this instance, such as onCompletion's posted runnable,
     * reach the private natives.
     */
    public static void stopConverter(NativePlayerView view) {
        view.nativeStopLiveStreamConverter();
    }
    public static String buildSeekUrl(NativePlayerView view, String str, int position) {
        return view.nativeBuildRequestToSeekStreamWithUrl(str, position);
    }
    public static String buildLiveUrl(NativePlayerView view, String str) {
        return view.nativeBuildRequestToLiveStreamWithUrl(str);
    }
    private native String nativeBuildRequestToLiveStreamWithUrl(String str);
    private native String nativeBuildRequestToSeekStreamWithUrl(String str, int i);
    private native void nativeStopLiveStreamConverter();
    /**
     * Returns the position saved at surface destruction, not the current playback position.
     */
    public int getCurrentPos() {
        return lastPosition;
    }
    /**
     * Implemented by the page passed to the constructor, which is stored as host.
     */
    public interface PlayerHost {
        void onPlayerProgress(int position);

        void onPlayerStateChanged(boolean playing);
    }
}
