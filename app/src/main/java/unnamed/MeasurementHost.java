package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client side of the measurement service: holds the connected service and runs tasks on one
 * worker thread.
 */
public final class MeasurementHost {
    public IAppMeasurementService service;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Task task) {
        executor.execute(task);
    }

    public void reportError(Exception e, boolean fatal, boolean log) {
        if (log) {
            Log.w("FA", "Error with data collection. Data lost.", e);
        }
        if (fatal) {
            throw new IllegalStateException(e);
        }
    }

    public static void checkInitialized(Logger2 logger) {
        Preconditions.checkInitialized(logger);
    }
}
