/*
 * Adds nothing to RemoteTask; it only gives that type a second name.
 */
package unnamed;

public interface ExecuteCallback extends RemoteTask {
}
