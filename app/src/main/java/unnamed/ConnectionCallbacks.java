/*
 * An empty interface with no methods, wrapped by ConnectionCallbacksAdapter.
 */
package unnamed;

public interface ConnectionCallbacks {
}
