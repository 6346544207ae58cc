/*
 * An event carrying one int origin code, fixed at construction.
 */
package unnamed;

public final class AddShortcutEvent {
    public final int origin;

    public AddShortcutEvent(int origin) {
        this.origin = origin;
    }
}
