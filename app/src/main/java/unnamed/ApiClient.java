package unnamed;

/**
 * Ties a client to the ApiManager that runs its queued calls.
 */
public final class ApiClient {
    public final ApiManager manager;

    public ApiClient(ApiManager manager) {
        this.manager = manager;
    }
}
