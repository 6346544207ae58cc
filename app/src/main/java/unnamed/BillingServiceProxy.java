/*
 * Client-side binder proxy: a request parcel starts with the interface descriptor, transactAndRead
 * sends it and returns the reply. Constructor mode 1 fixes the descriptor to the in-app billing
 * service interface name, and any other mode keeps the given one.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BillingServiceProxy(IBinder iBinder, String str, int i) {
        if (i != 1) {
            this.binder = iBinder;
            this.descriptor = str;
            return;
        }
        this.binder = iBinder;
        this.descriptor = "com.android.vending.billing.IInAppBillingService";
    }

    public final Parcel createRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * The request parcel is recycled in every case, and the reply only on a RuntimeException. On
     * success, the caller owns the reply and must recycle it. readException rethrows an exception
     * sent back by the remote side.
     */
    public final Parcel transactAndRead(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
