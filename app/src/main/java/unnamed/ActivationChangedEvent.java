/*
 * An immutable event carrying a single activation flag.
 */
package unnamed;

public final class ActivationChangedEvent {
    public final boolean active;

    public ActivationChangedEvent(boolean active) {
        this.active = active;
    }
}
