/*
 * Implements EventSource with no members, so it has only what the interface provides.
 */
package unnamed;

public final class DefaultEventSource implements EventSource {
}
