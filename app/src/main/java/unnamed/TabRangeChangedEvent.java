/*
 * Immutable pair of ints, start and count, set once by the constructor.
 */
package unnamed;

/**
 * The tab count before and after a change, e.g. (3, 4) for an added tab.
 */
public final class TabRangeChangedEvent {
    public final int start;
    public final int count;

    public TabRangeChangedEvent(int start, int count) {
        this.start = start;
        this.count = count;
    }
}
