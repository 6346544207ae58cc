/*
 * Holds the remote service handle and the time of last activity for a MeasurementService.
 * sendEvent forwards an event to the given remote and logs a RemoteException through the host's
 * error log instead of throwing it. fetchData hands the current handle to a waiting thread, and
 * onServiceDisconnected clears the handle, so fetchData then hands out null.
 */
package unnamed;

import android.content.ComponentName;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzq;

/**
 * The measurement service's connection to its remote side.
 */
public final class MeasurementServiceClient {
    public final MeasurementService host;
    public RemoteMeasurementService service;
    public long lastActive;

    public MeasurementServiceClient(MeasurementService host) {
        this.host = host;
    }

    public void resetIdleTimer() {
        // elapsedRealtime counts from boot and includes sleep, so changes to the wall clock do not
        // affect the idle time.
        lastActive = SystemClock.elapsedRealtime();
    }

    public void sendEvent(RemoteMeasurementService remote, zzaw event, zzq appInfo) {
        try {
            remote.logEvent(event, appInfo);
        } catch (RemoteException e) {
            host.logger.error.logWithValue("Failed to send event to the service", e);
        }
    }

    /**
     * Hands the connected remote service (null while disconnected) to whoever waits on the
     * reference.
     */
    public void fetchData(AtomicReference<Object> result) {
        resetIdleTimer();
        // The set and the notifyAll happen under the reference's monitor, which a waiter must also
        // hold, so a woken waiter always sees the new value.
        synchronized (result) {
            result.set(service);
            result.notifyAll();
        }
    }

    public static void onServiceDisconnected(MeasurementServiceClient client, ComponentName name) {
        client.service = null;
        client.host.logger.verbose.log("Disconnected from device MeasurementService", name);
    }
}
