/*
 * Holds only its presenter reference and defines no callbacks of its own.
 */
package unnamed;

/**
 * Part of a TabPresenter, which it holds.
 */
public final class ScrollListener {
    public final TabPresenter presenter;

    public ScrollListener(TabPresenter presenter) {
        this.presenter = presenter;
    }
}
