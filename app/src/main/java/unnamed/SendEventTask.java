/*
 * Runnable that sends one measurement event through the client's bound remote service. If no
 * service is bound, it logs an error and drops the event.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzq;

/**
 * Task to send an event to the service.
 */
public final class SendEventTask implements Runnable {
    public final MeasurementServiceClient service;
    public final zzq serviceInfo;
    public final boolean clearPayload;
    public final zzaw eventParams;

    public SendEventTask(MeasurementServiceClient client, zzq info, boolean clear, zzaw params) {
        this.service = client;
        this.serviceInfo = info;
        this.clearPayload = clear;
        this.eventParams = params;
    }

    @Override
    public final void run() {
        MeasurementServiceClient client = this.service;
        RemoteMeasurementService remoteService = client.service;
        if (remoteService == null) {
            Logger2 logger2 = client.host.logger;
            MeasurementHost.checkInitialized(logger2);
            logger2.error.log("Discarding data. Failed to send event to service");
            return;
        }
        // With clearPayload set, the event is sent with a null payload instead of the stored
        // params.
        zzaw payload = this.clearPayload ? null : this.eventParams;
        // serviceInfo is checked only on the send path, after the early return for a missing
        // service.
        Checks.checkNotNull(this.serviceInfo);
        this.service.sendEvent(remoteService, payload, this.serviceInfo);
        // The idle timer is reset only after an event has been handed to the service, never on the
        // discard path.
        this.service.resetIdleTimer();
    }
}
