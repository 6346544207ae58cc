/*
 * An immutable event carrying a single flag, the visibility to apply.
 */
package unnamed;

/**
 * Shows or hides the camera buttons of the flash theater menu.
 */
public final class CameraOptionsEvent {
    public final boolean visible;

    public CameraOptionsEvent(boolean visible) {
        this.visible = visible;
    }
}
