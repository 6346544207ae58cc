package unnamed;

/**
 * Keeps a MeasurementRunner reference that is fixed at construction.
 */
public final class AppMeasurementHelper {
    public final MeasurementRunner service;

    public AppMeasurementHelper(MeasurementRunner service) {
        this.service = service;
    }
}
