/*
 * Immutable pair of a result type and its number for the find bar; what value means depends on
 * type.
 */
package unnamed;

/**
 * A find-in-page result for the find bar: type 1 is the match count, 2 the selected match and 3 a
 * close (numbered from 1, as EnumUtils.ordinal expects).
 */
public final class FindResultEvent {
    public final int type;
    public final int value;

    public FindResultEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
