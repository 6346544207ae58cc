package unnamed;

import java.util.List;

/**
 * Wraps a list of log requests, kept as passed without copying.
 */
public final class BatchRequest {
    public final List<Object> logRequests;

    public BatchRequest(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
