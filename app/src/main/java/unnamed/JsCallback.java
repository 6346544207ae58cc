/*
 * Keeps the TabPresenter it belongs to.
 */
package unnamed;

/**
 * Part of a TabPresenter, which it holds.
 */
public final class JsCallback {
    public final TabPresenter presenter;

    public JsCallback(TabPresenter presenter) {
        this.presenter = presenter;
    }
}
