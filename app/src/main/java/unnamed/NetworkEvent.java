/*
 * Immutable event object that carries a single visibility flag.
 */
package unnamed;

public final class NetworkEvent {
    public final boolean visible;

    public NetworkEvent(boolean visible) {
        this.visible = visible;
    }
}
