/*
 * Has a single method, so it can be given as a lambda; the answer arrives as a Parcel.
 */
package unnamed;

/**
 * Makes a remote call on a connected client; the answer goes to resultCallback.
 */
public interface ResultCodec {
    void transact(ServiceApi.ClientCallbacks clientCallbacks, ResultCallback resultCallback);
}
