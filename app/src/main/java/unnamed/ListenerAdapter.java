/*
 * Holds a DispatchListener.
 */
package unnamed;

public final class ListenerAdapter {
    public final DispatchListener listener;

    public ListenerAdapter(DispatchListener listener) {
        this.listener = listener;
    }
}
