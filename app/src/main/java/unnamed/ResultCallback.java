/*
 * ResultCodec takes an implementation of this, and ResultCallbackStub calls onResult with each
 * incoming data parcel.
 */
package unnamed;

import android.os.Parcel;

/**
 * Receives the result a remote service sends back.
 */
public interface ResultCallback {
    void onResult(Parcel result);
}
