/*
 * Immutable holder of a range's first and last ints and its step; it computes nothing itself.
 */
package unnamed;

/**
 * Ints from first to last, step apart.
 */
public class SteppedRange {
    public final int first;
    public final int last;
    public final int step;

    public SteppedRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }
}
