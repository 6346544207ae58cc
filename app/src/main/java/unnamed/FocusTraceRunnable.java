/*
 * Keeps a window's keep-screen-on flag in step with a shared collection of pending names. Each run
 * adds or removes one name, then sets or clears the flag depending on whether any names remain.
 */
package unnamed;

import android.view.WindowManager;

import com.fenvoro.app.AudioFocusListener;

/**
 * Adds or removes one named trace on the UI thread. The screen is kept on while any trace is
 * pending.
 */
public final class FocusTraceRunnable implements Runnable {
    public final AudioFocusListener listener;
    public final boolean isPending;
    public final String name;

    public FocusTraceRunnable(AudioFocusListener listener, boolean isPending, String name) {
        this.listener = listener;
        this.isPending = isPending;
        this.name = name;
    }

    @Override
    public final void run() {
        if (isPending) {
            listener.pendingNames.add(name);
        } else {
            listener.pendingNames.remove(name);
        }
        // The flag is derived from the collection after every change rather than toggled, so the
        // window always matches the collection's current contents.
        if (listener.pendingNames.isEmpty()) {
            listener.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            listener.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
