/*
 * Reacts to audio focus changes for a host activity and posts trace names to the main thread. On a
 * transient loss (-2) or a full loss (-1) it asks the host's main view to show its quick control
 * bar. On a full loss it also gives up focus through the window's AudioManager. postTrace builds a
 * name and hands it, with this listener, to a FocusTraceRunnable on the main looper.
 */
package com.fenvoro.app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import java.util.ArrayList;

import unnamed.FocusTraceRunnable;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final ArrayList<String> pendingNames;
    public final Handler handler;
    public final Window window;
    public final AudioFocusListener.AudioFocusHost host;

    public AudioFocusListener(Window window, AudioFocusListener.AudioFocusHost audioFocusHost ) {
       super();
        this.window = window;
        this.pendingNames = new ArrayList<>();
        // The handler is bound to the main looper, so posted runnables run on the UI thread
        // whichever thread calls postTrace.
        this.handler = new Handler( Looper.getMainLooper() );
        this.host = audioFocusHost;
    }

    public interface AudioFocusHost { }

    public final void postTrace(boolean isPending, Object component, String name) {
        // The name is the simple class name, the label and the decimal hash code, joined by dots:
        // a component of class Foo with hash code 42 and name "play" gives "Foo.play.42".
        String traceName = new StringBuffer( component.getClass().getSimpleName() ).append('.').append( name ).append('.').append( component.hashCode() ).toString();

        handler.post( new FocusTraceRunnable(this, isPending, traceName) );
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusListener.AudioFocusHost focusHost = this.host;
        switch (focusChange) {
            case -2:
                // A non-null host must be a MultiTabActivity, or the cast throws.
                if ( focusHost != null) {
                    ( (MultiTabActivity) focusHost ).mainView.showQuickControlBar();
                } break;
            case -1:
                if ( focusHost != null ) {
                    ( (MultiTabActivity) focusHost ).mainView.showQuickControlBar();
                }

                AudioManager audioManager = (AudioManager) window.getContext().getSystemService( Context.AUDIO_SERVICE );
                // Only a full loss abandons focus; a transient loss keeps this listener's focus
                // request in place.
                audioManager.abandonAudioFocus( this );
        }
    }
}
