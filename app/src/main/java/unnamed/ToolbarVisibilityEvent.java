/*
 * Immutable event carrying one flag, hidden, fixed at construction.
 */
package unnamed;

public final class ToolbarVisibilityEvent {
    public final boolean hidden;

    public ToolbarVisibilityEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
