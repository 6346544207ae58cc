/*
 * Holds a ListenerAdapter.
 */
package unnamed;

public final class ListenerWrapper {
    public final ListenerAdapter adapter;

    public ListenerWrapper(ListenerAdapter adapter) {
        this.adapter = adapter;
    }
}
