/*
 * Two queries report whether each on-screen input overlay is currently visible.
 */
package unnamed;

/**
 * The view that shows the on-screen mouse pad and gamepad, as the menu switches see it.
 */
public interface DesktopModeHost {
    boolean isGamepadShown();

    boolean isMousePadShown();
}
