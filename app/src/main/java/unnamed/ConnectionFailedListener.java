/*
 * Adds no methods to OnConnectionFailedListener and only gives it another name.
 */
package unnamed;

public interface ConnectionFailedListener extends OnConnectionFailedListener {
}
