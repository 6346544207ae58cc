/*
 * Holds a lock, a volatile map of values, the runnable to call on invalidation and a list of
 * listeners. volatile lets readers see a newly assigned map without taking the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * Values read from a content provider, dropped when the provider's content changes.
 */
public final class ContentCache {
    public final Object lock = new Object();
    public volatile Map cachedValues;
    public final Runnable onInvalidate;
    public final ArrayList listeners = new ArrayList();

    public ContentCache(Runnable onInvalidate) {
        this.onInvalidate = onInvalidate;
    }
}
