/*
 * Walks a fixed array in index order as a read-only iterator; position counts the elements already
 * returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T> {
    public final T[] items;
    public int position;

    public ArrayIterator(T[] items) {
        this.items = items;
    }

    @Override
    public final boolean hasNext() {
        return position < items.length;
    }

    @Override
    public final T next() {
        try {
            return items[position++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // position++ has already run when the index throws, so this undoes it: with length 2,
            // position returns to 2 and hasNext stays false.
            --position;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
