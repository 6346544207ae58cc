/*
 * Carries no data; receivers can react only to its type.
 */
package unnamed;

public final class EditBookmarkEvent {
}
