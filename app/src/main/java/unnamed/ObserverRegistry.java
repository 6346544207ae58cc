/*
 * Keeps one registry per key object, and each registry wraps a MainThreadPoster whose bus receives
 * registrations and events. getInstance creates the registry for a key on the first request and
 * returns that same one afterwards.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;

public final class ObserverRegistry {
    public static final KeyedMap<Object, ObserverRegistry> sInstances = new KeyedMap<>();
    public final MainThreadPoster mainThreadPoster = new MainThreadPoster();
    public final ArrayList<Object> observers = new ArrayList<>();

    public static synchronized ObserverRegistry getInstance(Object obj) {
        ObserverRegistry observerRegistry;
        synchronized (ObserverRegistry.class) {
            observerRegistry = (ObserverRegistry) sInstances.getOrDefault(obj, null);
            if (observerRegistry == null) {
                observerRegistry = new ObserverRegistry();
                sInstances.put(obj, observerRegistry);
            }
        }
        return observerRegistry;
    }

    /**
     * Events posted on the main thread go straight to the bus. From any other thread they are
     * wrapped in a PostEventTask and posted to the poster's handler.
     */
    public final void post(Object obj) {
        MainThreadPoster poster = this.mainThreadPoster;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            poster.bus.post(obj);
        } else {
            poster.handler.post(new PostEventTask(poster, obj));
        }
    }

    public final void register(Object obj) {
        // The observers list stops the same object from being registered twice with the bus. It
        // also means unregister reaches the bus only for objects this registry added.
        if (!this.observers.contains(obj)) {
            this.observers.add(obj);
            this.mainThreadPoster.bus.register(obj);
        }
    }

    public final void unregister(Object obj) {
        if (this.observers.remove(obj)) {
            this.mainThreadPoster.bus.unregister(obj);
        }
    }
}
