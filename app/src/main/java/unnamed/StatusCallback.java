/*
 * Binder interface with a single callback that reports an integer status code.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface StatusCallback extends IInterface {
    void onStatusChanged(int i) throws RemoteException;
}
