/*
 * Turns a binder into the measurement service interface by asking for a same-process
 * implementation registered under DESCRIPTOR. A null binder, or any other type, yields null.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class AppMeasurementServiceStub {
    /**
     * Must equal the descriptor under which the service attaches its local interface.
     */
    public static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";

    /**
     * Only a service in this process can be used; a remote binder gives null.
     */
    public static IAppMeasurementService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IAppMeasurementService ? (IAppMeasurementService) local : null;
    }
}
