/*
 * checkOnWorkerThread rejects only the main looper's thread. Any other thread passes, including
 * one without a Looper, because myLooper then returns null.
 */
package unnamed;

import android.os.Looper;

/**
 * A part of the measurement service, run on its worker thread.
 */
public abstract class ServiceComponent {
    public final MeasurementService host;

    public ServiceComponent(MeasurementService host) {
        this.host = host;
    }

    public abstract boolean needsInitialization();

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
