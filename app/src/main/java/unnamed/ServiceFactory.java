/*
 * Creates a ServiceClient for ServiceApi from the context, looper, client settings and both
 * connection listeners; the DefaultOptions argument is not passed on.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceFactory extends ServiceApi.ClientBuilder<ServiceClient, ServiceApi.Options.DefaultOptions> {
    @Override
    public final ServiceApi.Client createService(Context context, Looper looper, ClientSettings settings, ServiceApi.Options.DefaultOptions options, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        return new ServiceClient(context, looper, settings, callbacks, failedListener);
    }
}
