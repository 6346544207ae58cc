/*
 * Iterates a SortedArrayMap by index through its array list and then through an iterator over its
 * overflow map's entry set, allowing one remove per next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a SortedArrayMap's array part, then its overflow.
 */
public final class EntryIterator implements Iterator {
    public final SortedArrayMap map;
    /**
     * Index of the last entry returned, -1 before the first call. Past the array part it keeps
     * growing, which lets remove tell the two parts apart.
     */
    public int pos = -1;
    public boolean nextCalled;
    public Iterator overflowIterator;

    public EntryIterator(SortedArrayMap map) {
        this.map = map;
    }

    public Iterator overflow() {
        if (overflowIterator == null) {
            // Created on first use and then kept, so the overflow walk resumes where it stopped.
            overflowIterator = map.overflow.entrySet().iterator();
        }
        return overflowIterator;
    }

    @Override
    public boolean hasNext() {
        return pos + 1 < map.array.size() || (!map.overflow.isEmpty() && overflow().hasNext());
    }

    @Override
    public Object next() {
        nextCalled = true;
        if (++pos < map.array.size()) {
            return map.array.get(pos);
        }
        if (map.overflow.isEmpty()) {
            throw new NoSuchElementException();
        }
        return overflow().next();
    }

    @Override
    public void remove() {
        if (!nextCalled) {
            throw new IllegalStateException("remove() was called before next()");
        }
        nextCalled = false;
        map.checkMutable();
        if (pos < map.array.size()) {
            // The post-decrement steps pos back so the next call lands on the entry that shifted
            // into the removed slot: with [a, b, c], removing a right after next makes the
            // following next return b.
            map.removeAt(pos--);
        } else {
            overflow().remove();
        }
    }
}
