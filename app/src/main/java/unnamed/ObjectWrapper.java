/*
 * Binder proxy tagged with the dynamic object-wrapper interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class ObjectWrapper extends RemoteProxyBase implements DynamiteLoader {
    public ObjectWrapper(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
