/*
 * Event with no fields; receiving it is the whole message.
 */
package unnamed;

public final class TitleUpdateEvent {
}
