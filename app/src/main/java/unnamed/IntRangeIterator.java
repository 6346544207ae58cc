/*
 * Iterates ints from first towards last by step, in either direction.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIteratorBase {
    public final int end;
    public final int step;
    public boolean hasMore;

    public int current;


    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean z = true;
        // A range is empty when first lies past last in the step's direction; for example, first
        // 5, last 1, step 1 leaves hasMore false.
        if (step > 0 ? first <= last : first >= last) {
            this.hasMore = z;
            this.current = z ? first : last;
            return;
        }
        z = false;
        this.hasMore = z;
        this.current = z ? first : last;
    }

    @Override
    public final int nextInt() {
        int i = this.current;
        // Reaching end clears hasMore, so last must be reachable in exact steps; for example,
        // first 1, last 5, step 2 yields 1, 3, 5. A call after that throws.
        if (i == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.current = this.step + i;
        }
        return i;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }
}
