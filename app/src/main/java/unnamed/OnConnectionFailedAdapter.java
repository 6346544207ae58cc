/*
 * Holder that wraps one connection-failure listener for passing on.
 */
package unnamed;

public final class OnConnectionFailedAdapter {
    public final OnConnectionFailedListener listener;

    public OnConnectionFailedAdapter(OnConnectionFailedListener listener) {
        this.listener = listener;
    }
}
