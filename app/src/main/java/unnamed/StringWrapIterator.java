/*
 * Adapts another iterator by casting each element to String and wrapping it in a new
 * WrappedString. A non-String element fails with ClassCastException.
 */
package unnamed;

import java.util.Iterator;

public final class StringWrapIterator implements Iterator {

    public final Iterator delegate;

    public StringWrapIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return new WrappedString((String) delegate.next());
    }
}
