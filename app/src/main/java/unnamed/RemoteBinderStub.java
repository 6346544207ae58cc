/*
 * Binder base that registers itself under the given descriptor and routes incoming transactions to
 * dispatchTransaction, which returns false unless a subclass overrides it.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderStub extends Binder implements IInterface {
    public RemoteBinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is Binder's last user call code; higher codes are system transactions and are
        // tried with the Binder superclass first.
        if (code > 16777215) {
            return super.onTransact(code, data, reply, flags) || dispatchTransaction(code, data, reply);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            return dispatchTransaction(code, data, reply);
        }
    }
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) { return false; }
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
