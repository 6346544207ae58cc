/*
 * Holds a client object for a job service.
 */
package unnamed;

public final class JobServiceHelper {
    public final Object client;

    public JobServiceHelper(Object client) {
        this.client = client;
    }
}
