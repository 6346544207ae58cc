/*
 * Carries no data; receivers can only react to its arrival.
 */
package unnamed;

public final class SelectionChangedEvent {
}
