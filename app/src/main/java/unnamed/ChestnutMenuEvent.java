/*
 * Carries a single page anchor number, fixed at construction, so whoever opens the dialog knows
 * which page to show.
 */
package unnamed;

/**
 * Opens ChestnutMenuDialog on page anchor: 1 start page, 2 settings, 3 downloads, 4 history,
 * 5 bookmarks, 6 most visited.
 */
public final class ChestnutMenuEvent {
    public final int anchor;

    public ChestnutMenuEvent(int anchor) {
        this.anchor = anchor;
    }
}
