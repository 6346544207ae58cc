package unnamed;

/**
 * Bundles a queued call with its client and a client count; ApiManager reads it as its message
 * payload.
 */
public final class ApiCallEnvelope {
    public final QueuedApiCall call;
    public final int clientCount;
    public final ApiClient client;

    public ApiCallEnvelope(QueuedApiCall call, int clientCount, ApiClient client) {
        this.call = call;
        this.clientCount = clientCount;
        this.client = client;
    }
}
