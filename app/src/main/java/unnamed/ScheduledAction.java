/*
 * DeliverSubscriber implements this, and ScheduledRunnable wraps it before a scheduler runs it.
 */
package unnamed;

/** An action with no arguments, as a scheduler runs it. */
public interface ScheduledAction {
    void call();
}
