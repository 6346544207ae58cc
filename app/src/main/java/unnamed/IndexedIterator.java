package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over an {@link IndexedSequence}, advancing its cursor
 * until the cursor reaches the sequence's size.
 */
public abstract class IndexedIterator implements Iterator {

    @Override
    public final Object next() {
        // Every subclass must be an IndexedSequence, or this cast throws ClassCastException.
        IndexedSequence sequence = (IndexedSequence) this;
        int i = sequence.cursor;
        if (i >= sequence.size) {
            throw new NoSuchElementException();
        }
        // The cursor advances before get(), so an index is consumed even if get throws.
        sequence.cursor = i + 1;
        return sequence.source.get(i);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
