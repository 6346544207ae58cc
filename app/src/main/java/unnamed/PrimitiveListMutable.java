/*
 * A List contract that can be frozen in place and copied with a chosen capacity.
 */
package unnamed;

import java.util.List;

/**
 * A list that stays modifiable until makeImmutable is called.
 */
public interface PrimitiveListMutable extends List {
    boolean isModifiable();

    void makeImmutable();

    PrimitiveListMutable mutableCopyWithCapacity(int capacity);
}
