/*
 * Empty marker event posted when a navigation starts; it carries no data.
 */
package unnamed;

public final class NavigationStartedEvent {
}
