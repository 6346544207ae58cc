/*
 * Lets subclasses produce primitive ints while still meeting the boxed Iterator contract.
 */
package unnamed;

import java.util.Iterator;

/**
 * An iterator over ints that hands them out unboxed through nextInt.
 */
public abstract class IntIteratorBase implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        // Autoboxing turns the int into an Integer here, so callers that can use nextInt avoid the
        // boxing.
        return nextInt();
    }
}
