package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * A call queued for an API with no connection to run it on: it fails as not connected.
 */
public final class QueuedApiCall implements Runnable {
    public final PendingCallback call;

    public QueuedApiCall(PendingCallback call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.forceFailureUnlessReady(new Status(17, "API not connected"));
    }
}
