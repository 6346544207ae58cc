/*
 * Immutable event holding the index of a tab, fixed at construction.
 */
package unnamed;

/**
 * The index of the newly selected tab.
 */
public final class TabSelectedEvent {
    public final int tabIndex;

    public TabSelectedEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
