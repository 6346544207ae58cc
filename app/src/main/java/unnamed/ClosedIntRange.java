/*
 * A SteppedRange from first to last with the step fixed at 1.
 */
package unnamed;

public final class ClosedIntRange extends SteppedRange {
    public ClosedIntRange(int first, int last) {
        super(first, last, 1);
    }
}
