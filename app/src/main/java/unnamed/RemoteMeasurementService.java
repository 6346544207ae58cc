/*
 * An interface with two remote calls, reset data and log event. Both take app info and can throw
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzq;

public interface RemoteMeasurementService {
    void resetData(zzq appInfo) throws RemoteException;

    void logEvent(zzaw event, zzq appInfo) throws RemoteException;
}
