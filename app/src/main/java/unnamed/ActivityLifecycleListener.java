/*
 * Keeps a MeasurementHost reference that is set once at construction.
 */
package unnamed;

public final class ActivityLifecycleListener {
    public final MeasurementHost host;

    public ActivityLifecycleListener(MeasurementHost host) {
        this.host = host;
    }
}
