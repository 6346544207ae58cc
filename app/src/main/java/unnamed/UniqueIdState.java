/*
 * Mutable holder with no synchronization; all three parts start at 0.
 */
package unnamed;

/**
 * Three 32-bit parts of an id, each held unsigned in a long.
 */
public final class UniqueIdState {
    public long high;
    public long middle;
    public long low;
}
