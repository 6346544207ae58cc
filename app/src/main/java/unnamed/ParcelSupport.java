/*
 * Helper class for remote-call parcels; reading its constant forces class initialization.
 */
package unnamed;

/**
 * Helpers for the parcels of remote calls; reading marker initializes the class.
 */
public final class ParcelSupport {
    public static final int marker = 0;
}
