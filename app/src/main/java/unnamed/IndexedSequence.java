/*
 * An iterator over a List that fixes the iteration length when it is built. cursor starts at 0,
 * and hasNext compares it with the saved size.
 */
package unnamed;

import java.util.List;

/**
 * Iterates over the elements of source that were there when it was made.
 */
public final class IndexedSequence extends IndexedIterator {
    public final List source;
    public final int size;
    public int cursor;

    public IndexedSequence(List source) {
        this.source = source;
        // Saved once, so elements added to source later are not reached, and hasNext does not read
        // the list's current size.
        this.size = source.size();
    }

    @Override
    public boolean hasNext() {
        return cursor < size;
    }
}
