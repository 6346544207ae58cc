/*
 * Service component for the network side of the measurement service; it only passes its host up
 * and declares that it needs no initialization step.
 */
package unnamed;

/**
 * Network part of the measurement service; owns the HttpFetchTasks that fetch over it.
 */
public final class NetworkClient extends ServiceComponent {
    public NetworkClient(MeasurementService host) {
        super(host);
    }

    @Override
    public final boolean needsInitialization() {
        return false;
    }
}
