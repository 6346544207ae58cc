/*
 * A base for service clients. getService throws IllegalStateException until a subclass sets the
 * public service field.
 */
package unnamed;

import android.os.IInterface;

/**
 * A client of a remote service; service is set once it is connected.
 */
public abstract class RemoteClient<T extends IInterface> {
    public T service;

    public final T getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }
}
