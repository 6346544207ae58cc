/*
 * Holds a raw-typed reference queue and a concurrent map, both created once and never reassigned.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Map keyed by WeakKeys; keys whose referent was collected turn up in queue.
 */
public final class WeakCache {
    public final ReferenceQueue queue = new ReferenceQueue();
    public final ConcurrentHashMap map = new ConcurrentHashMap();
}
