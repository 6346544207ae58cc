/*
 * Holds a single shared ServiceApi constant built from the name "ClientTelemetry.API".
 */
package unnamed;

public final class TelemetryApi {
    public static final ServiceApi API = new ServiceApi("ClientTelemetry.API");
}
