/*
 * Holds only the MeasurementManager given at construction; it has no behaviour.
 */
package unnamed;

public final class ServiceBinderImpl {
    public final MeasurementManager manager;

    public ServiceBinderImpl(MeasurementManager manager) {
        this.manager = manager;
    }
}
