/*
 * Binder proxy tagged with the client telemetry service's interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class ClientTelemetryProxy extends RemoteInterfaceBase {
    public ClientTelemetryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
