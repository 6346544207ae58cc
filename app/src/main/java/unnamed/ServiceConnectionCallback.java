/*
 * Holds the MeasurementServiceClient given at construction and nothing else.
 */
package unnamed;

public final class ServiceConnectionCallback {
    public final MeasurementServiceClient client;

    public ServiceConnectionCallback(MeasurementServiceClient client) {
        this.client = client;
    }
}
