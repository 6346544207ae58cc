/*
 * A payload-free event; receivers react only to its arrival.
 */
package unnamed;

public final class AddBookmarkEvent {
}
