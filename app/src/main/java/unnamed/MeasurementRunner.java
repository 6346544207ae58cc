/*
 * Writes attributes and events into a MeasurementStore under the app id taken from appInfo.n or
 * the appId argument. A prepared flag guards callers: checkReady throws IllegalStateException
 * until prepare has been called.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

/**
 * Runs the service's work against its store.
 */
public final class MeasurementRunner {
    public final MeasurementStore store = new MeasurementStore();
    public boolean prepared;

    public void prepare() {
        prepared = true;
    }

    public void checkReady() {
        if (!prepared) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public void saveAttribute(zzlc attribute, zzq appInfo) {
        // Values are stored as text through String.valueOf, and writing the same app, kind and
        // name again replaces the earlier value.
        store.put(appInfo.n, "attribute", attribute.name, String.valueOf(attribute.x()));
    }

    public void removeAttribute(zzlc attribute, zzq appInfo) {
        store.remove(appInfo.n, "attribute", attribute.name);
    }

    public void processEvent(zzaw event, String appId) {
        store.put(appId, "event", event.name, String.valueOf(event.params));
    }
}
