/*
 * A remote-service client that records its connection settings and callbacks at construction. It
 * reports itself connected whenever the inherited service field is non-null.
 */
package unnamed;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public abstract class BaseServiceClient<T extends IInterface> extends RemoteClient<T> {
    public final Context context;
    public final Looper looper;
    public final String serviceId;
    public final ClientPolicy policy;
    public final int clientSettingsId;
    public final ConnectionCallbacksAdapter connectionCallbacks;
    public final OnConnectionFailedAdapter connectionFailedListener;
    /**
     * Kept as the caller passed it, without copying.
     */
    public final Feature[] requiredFeatures;

    public BaseServiceClient(Context context, Looper looper, String serviceId, ClientPolicy policy, int clientSettingsId, ConnectionCallbacksAdapter connectionCallbacks, OnConnectionFailedAdapter connectionFailedListener, Feature[] requiredFeatures) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.policy = policy;
        this.clientSettingsId = clientSettingsId;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.requiredFeatures = requiredFeatures;
    }

    /**
     * Reads only the inherited service field; no callback is involved.
     */
    public final boolean isConnected() {
        return service != null;
    }
}
