/*
 * Minimal IInterface that holds a remote binder and its descriptor, and returns the binder from
 * asBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteInterfaceBase implements IInterface {

    public final IBinder remote;
    public final String descriptor;

    public RemoteInterfaceBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
