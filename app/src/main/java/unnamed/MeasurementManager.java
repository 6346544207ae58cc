/*
 * Keeps zzq entries keyed by their n field, along with an initialized flag. ensureInitialized sets
 * the flag, and checkStarted throws IllegalStateException until it has run.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzq;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app metadata the service is told about, by app id.
 */
public final class MeasurementManager {
    public final TaskScheduler scheduler;
    public final Map<String, zzq> apps = new HashMap<>();
    public boolean initialized;

    public MeasurementManager(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void ensureInitialized() {
        initialized = true;
    }

    public TaskScheduler getScheduler() {
        return scheduler;
    }

    public void checkStarted() {
        if (!initialized) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public void handleAppInfo(zzq appInfo) {
        // A second entry with the same n replaces the first, so the map keeps only the latest
        // entry per key.
        apps.put(appInfo.n, appInfo);
    }
}
