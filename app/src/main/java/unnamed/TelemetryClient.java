/*
 * RemoteClient over a plain IInterface that stores the given interface in the inherited service
 * field.
 */
package unnamed;

import android.os.IInterface;

public final class TelemetryClient extends RemoteClient<IInterface> implements ServiceApi.Client {
    public TelemetryClient(IInterface service) {
        this.service = service;
    }
}
