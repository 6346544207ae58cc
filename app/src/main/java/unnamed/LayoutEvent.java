/*
 * Carries one int layout value.
 */
package unnamed;

public final class LayoutEvent {
    public final int layout;

    public LayoutEvent(int layout) {
        this.layout = layout;
    }
}
