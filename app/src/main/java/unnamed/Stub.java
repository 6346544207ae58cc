/*
 * Holds a remote service's IBinder together with the interface descriptor string used with it.
 */
package unnamed;

import android.os.IBinder;

/**
 * Proxy of a remote service: its binder and the interface descriptor it checks.
 */
public class Stub {
    public final IBinder binder;
    public final String descriptor;

    public Stub(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }
}
