/*
 * Service component that reports it needs no initialization; otherwise it only passes the service
 * to ServiceComponent.
 */
package unnamed;

public final class DisabledFlagSource extends ServiceComponent {
    @Override
    public final boolean needsInitialization() {
        return false;
    }

    public DisabledFlagSource(MeasurementService service) {
        super(service);
    }
}
