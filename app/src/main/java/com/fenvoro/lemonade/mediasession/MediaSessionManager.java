/*
 * Wraps one MediaSession created from the given context with a fixed tag; the owner switches it on
 * and off through setActive, and the listener is only stored.
 */
package com.fenvoro.lemonade.mediasession;

import android.content.Context;
import android.media.session.MediaSession;

/**
 * The app's media session, active while one of its activities is started.
 */
public final class MediaSessionManager {
    public final MediaSession session;
    public final SessionListener listener;

    public MediaSessionManager(Context context, SessionListener listener) {
        this.session = new MediaSession(context, "Puffin");
        this.listener = listener;
    }

    public final void setActive(boolean active) {
        session.setActive(active);
    }

    public interface SessionListener {
    }
}
