/*
 * Records the exceptions suppressed by a throwable in a side table keyed weakly on that throwable.
 * Entries are removed once their throwable is collected and its key is polled from the reference
 * queue, which happens on later calls.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressedExceptions extends ThrowableBase {
  
  public final WeakCache weakCache = new WeakCache();
  
  @Override
  @SuppressWarnings("unchecked")
  public final void addSuppressed(Throwable outer, Throwable exception) {
    if (exception == outer) {
      throw new IllegalArgumentException("Self suppression is not allowed.", exception);
    }
    WeakCache cache = this.weakCache;
    ReferenceQueue refQueue = (ReferenceQueue) cache.queue;
    Reference<? extends Object> polledRef = refQueue.poll();
    ConcurrentHashMap<Object, List<Throwable>> cacheMap = (ConcurrentHashMap<Object, List<Throwable>>) cache.map;
    // Drop entries whose throwables have been garbage collected.
    while (polledRef != null) {
      cacheMap.remove(polledRef);
      polledRef = refQueue.poll();
    }
    // The lookup key has no queue, so it is never enqueued. Only the key stored below is
    // registered with refQueue, and the loop above later drains it.
    WeakKey cacheKey = new WeakKey(outer, (ReferenceQueue) null);
    List<Throwable> suppressedList = cacheMap.get(cacheKey);
    if (suppressedList == null) {
      List<Throwable> newList = new Vector(2);
      WeakKey newKey = new WeakKey(outer, refQueue);
      // putIfAbsent settles a race between two threads creating a list for the same throwable: the
      // loser adopts the winner's list, so neither exception is dropped.
      List<Throwable> prevList = cacheMap.putIfAbsent(newKey, newList);
      if (prevList != null) {
        newList = prevList;
      }
      suppressedList = newList;
    }
    suppressedList.add(exception);
  }
  
}
