/*
 * Every incoming transaction goes to the stored callback with its data parcel and counts as
 * handled, because the method returns true. The code, flags and reply parcel are never used.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;

/**
 * The binder a remote service calls back on; each call is handed to callback.
 */
public final class ResultCallbackStub extends Binder {
    public final ResultCallback callback;

    public ResultCallbackStub(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        callback.onResult(data);
        return true;
    }
}
