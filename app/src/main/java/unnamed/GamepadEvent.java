/*
 * Immutable event carrying one flag, visible, set at construction.
 */
package unnamed;

public final class GamepadEvent {
    public final boolean visible;

    public GamepadEvent(boolean visible) {
        this.visible = visible;
    }
}
