/*
 * Event with no data; its type alone is the signal it sends.
 */
package unnamed;

public final class TabsRefreshEvent {
}
