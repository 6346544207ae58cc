/*
 * Holds a MeasurementHost reference that is fixed at construction.
 */
package unnamed;

public final class ActivityEventSource {
    public final MeasurementHost host;

    public ActivityEventSource(MeasurementHost host) {
        this.host = host;
    }
}
