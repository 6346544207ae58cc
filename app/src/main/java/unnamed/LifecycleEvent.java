/*
 * An empty event type with no members.
 */
package unnamed;

public final class LifecycleEvent {
}
