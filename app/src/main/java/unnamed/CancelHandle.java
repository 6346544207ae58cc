/*
 * Subscribers implement it, and subscribe returns them as this handle.
 */
package unnamed;

/** Stops the work it was returned for. */
public interface CancelHandle {
    void unsubscribe();
}
