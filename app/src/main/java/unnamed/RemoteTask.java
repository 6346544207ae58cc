/*
 * One operation run against a service client with a task source.
 */
package unnamed;

public interface RemoteTask {
    void doExecute(ServiceApi.Client client, TaskSource taskSource);
}
