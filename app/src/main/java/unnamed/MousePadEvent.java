/*
 * Immutable event object that carries one on-or-off flag for the mouse pad.
 */
package unnamed;

public final class MousePadEvent {
    public final boolean enabled;

    public MousePadEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
