/*
 * Holds only the TabPresenter passed in and adds no behaviour.
 */
package unnamed;

/**
 * Part of a TabPresenter, which it holds.
 */
public final class GestureHelper {
    public final TabPresenter presenter;

    public GestureHelper(TabPresenter presenter) {
        this.presenter = presenter;
    }
}
