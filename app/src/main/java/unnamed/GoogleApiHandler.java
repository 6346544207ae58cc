/*
 * Queues a pending Google API call on its client's manager. The call's flag is updated, the call
 * is wrapped in a QueuedApiCall and posted to the manager's handler as message 4, together with
 * the manager's current client counter and the client. The same call object is returned so the
 * caller can keep using it.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class GoogleApiHandler extends ApiClientBase
{
    @NotOnlyInitialized
    public final ApiClient apiClient;

    public final com.google.android.gms.common.api.internal.a enqueueResult(final PendingCallback call) {
        final ApiClient apiClient = this.apiClient;
        // A flag that is already true stays true; otherwise it takes the Boolean from
        // BasePendingResult.j.
        call.i = (call.i || (Boolean)BasePendingResult.j.get());
        final ApiManager manager = apiClient.manager;
        final QueuedApiCall wrapper = new QueuedApiCall(call);
        final Handler handler = manager.handler;
        handler.sendMessage(handler.obtainMessage(4, new ApiCallEnvelope(wrapper, manager.clientCounter.get(), apiClient)));
        return call;
    }

    public GoogleApiHandler(final ApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
