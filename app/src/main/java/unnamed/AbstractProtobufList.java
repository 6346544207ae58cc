/*
 * A mutability gate for list implementations. Subclasses call ensureIsMutable before each change,
 * and makeImmutable turns the gate off; nothing in this class turns it back on.
 */
package unnamed;

import java.util.AbstractList;

/**
 * Base of the message lists: changes are allowed only while isMutable is set.
 */
public abstract class AbstractProtobufList extends AbstractList implements PrimitiveListMutable {
    public boolean isMutable;

    public AbstractProtobufList(boolean isMutable) {
        this.isMutable = isMutable;
    }

    /**
     * Throws UnsupportedOperationException once the list is frozen, so callers must invoke it
     * before touching storage.
     */
    public final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean isModifiable() {
        return isMutable;
    }

    @Override
    public final void makeImmutable() {
        isMutable = false;
    }
}
