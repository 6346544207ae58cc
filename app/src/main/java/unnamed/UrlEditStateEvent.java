/*
 * Immutable event with one flag, active, fixed at construction.
 */
package unnamed;

public final class UrlEditStateEvent {
    public final boolean active;

    public UrlEditStateEvent(boolean active) {
        this.active = active;
    }
}
