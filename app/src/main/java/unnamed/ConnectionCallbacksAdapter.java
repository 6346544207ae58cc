/*
 * Holds one ConnectionCallbacks given at construction.
 */
package unnamed;

public final class ConnectionCallbacksAdapter {
    public final ConnectionCallbacks callbacks;

    public ConnectionCallbacksAdapter(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
