/*
 * Event holding one int, set when it is constructed.
 */
package unnamed;

/**
 * The index the removed tab had.
 */
public final class TabRemovedEvent {
    public final int index;

    public TabRemovedEvent(int index) {
        this.index = index;
    }
}
