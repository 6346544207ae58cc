/*
 * Iterates an IndexedList by position from 0 up to its size. Size is read on every call, so
 * elements added during iteration are also visited.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator2 implements Iterator {
    public final IndexedList list;
    public int index;

    public IndexedIterator2(IndexedList list) {
        this.list = list;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public final Object next() {
        int i = this.index;
        IndexedList indexedList = this.list;
        // Past the end, this throws NoSuchElementException naming the index rather than calling
        // get.
        if (i >= indexedList.size()) {
            throw new NoSuchElementException(EnumUtils.concat("Out of bounds index: ", this.index));
        }
        int current = this.index;
        this.index = current + 1;
        return indexedList.get(current);
    }
}
