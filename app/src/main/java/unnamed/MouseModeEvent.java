/*
 * Immutable event object that carries one on-or-off flag for mouse mode.
 */
package unnamed;

public final class MouseModeEvent {
    public final boolean enabled;

    public MouseModeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
