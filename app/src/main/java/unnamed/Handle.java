/*
 * Declares a cancellable item that can report the owner it belongs to.
 */
package unnamed;

public interface Handle {
    boolean isCancelled();

    HandleOwner getOwner();
}
