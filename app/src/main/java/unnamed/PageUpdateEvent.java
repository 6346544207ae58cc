/*
 * Empty marker event that carries no data.
 */
package unnamed;

public final class PageUpdateEvent {
}
