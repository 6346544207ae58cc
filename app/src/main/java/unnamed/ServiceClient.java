/*
 * A concrete client with no behaviour of its own: it passes all its arguments to
 * ScopedServiceClient, inserting a fixed 0 as the third argument.
 */
package unnamed;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

public final class ServiceClient extends ScopedServiceClient<IInterface> implements ServiceApi.Client {
    public ServiceClient(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        super(context, looper, 0, settings, callbacks, failedListener);
    }
}
