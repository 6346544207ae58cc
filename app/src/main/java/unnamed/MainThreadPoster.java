/*
 * Pairs a newly created EventBus with a Handler on the main looper. Each instance owns its own bus
 * and handler, so two posters share no subscribers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

/**
 * One registry's bus, with a main-thread handler that events posted from other threads are
 * queued on.
 */
public final class MainThreadPoster {
    public final EventBus bus = new EventBus();
    public final Handler handler = new Handler(Looper.getMainLooper());
}
