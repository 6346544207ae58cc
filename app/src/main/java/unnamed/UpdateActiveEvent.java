/*
 * Event with no fields; its type is its whole content.
 */
package unnamed;

public final class UpdateActiveEvent {
}
