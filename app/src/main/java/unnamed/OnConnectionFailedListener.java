/*
 * Marker interface for a listener of connection failures; it declares no methods.
 */
package unnamed;

public interface OnConnectionFailedListener {
}
