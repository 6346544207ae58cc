/*
 * Turns a binder into a DynamiteLoader: the object itself when it lives in this process, otherwise
 * an ObjectWrapper around the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * IObjectWrapper: a binder wrapping an object.
 */
public interface DynamiteLoader extends IInterface {
    final class Stub {
        public static DynamiteLoader asInterface(IBinder binder) {
            // A null binder gives null.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return local instanceof DynamiteLoader ? (DynamiteLoader) local : new ObjectWrapper(binder);
        }
    }
}
