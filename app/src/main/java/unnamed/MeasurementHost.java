/*
 * Holds a service reference and a disabled flag that reportError sets on the first fatal error. A
 * non-fatal error only logs a warning under the FA tag.
 */
package unnamed;

import android.util.Log;

/**
 * Client side of measurement: holds the connected service. A fatal error stops its tasks.
 */
public final class MeasurementHost {
    public IAppMeasurementService service;
    public boolean disabled;

    public void reportError(Exception e, boolean fatal, boolean reportToService) {
        // Because of the OR-assignment, a later non-fatal call never clears a disabled flag that
        // is already set.
        disabled |= fatal;
        if (fatal) {
            Log.w("FA", "Data collection startup failed. No data will be collected.", e);
            return;
        }
        Log.w("FA", "Error with data collection. Data lost.", e);
    }

    public static void checkInitialized(Logger2 logger) {
        Preconditions.checkInitialized(logger);
    }
}
