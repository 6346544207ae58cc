/*
 * Deferred task that, when run, prepares the owner's measurement service and then has it process
 * the stored event for the stored app id.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzaw;

public final class ServiceTaskRunnable implements Runnable {

    public final zzaw event;
    public final String appId;
    public final AppMeasurementHelper owner;

    public ServiceTaskRunnable(AppMeasurementHelper owner, zzaw event, String appId) {
        this.owner = owner;
        this.event = event;
        this.appId = appId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // prepare runs on every execution, just before the event is handed over.
        this.owner.service.prepare();
        this.owner.service.processEvent(this.event, this.appId);
    }
}
