/*
 * Synchronized list of time and callback pairs, each kept as a two-element Object array in
 * insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Upload times by destination: the next time each callback is due.
 */
public final class TaskQueue {
    public final List<Object[]> entries = new ArrayList<>();

    public synchronized Object schedule(TaskCallback callback) {
        return schedule(System.currentTimeMillis(), callback);
    }

    public synchronized Object schedule(long time, TaskCallback callback) {
        // Index 0 holds the time boxed as a Long, index 1 the callback; removeAll reads only index
        // 1.
        entries.add(new Object[]{time, callback});
        // Always returns null.
        return null;
    }

    public synchronized void removeAll(Iterable items) {
        for (Object item : items) {
            Iterator<Object[]> it = entries.iterator();
            while (it.hasNext()) {
                // Matching uses equals, so every entry whose callback equals an item is removed,
                // duplicates included.
                if (it.next()[1].equals(item)) {
                    it.remove();
                }
            }
        }
    }
}
