/*
 * Binder that carries an object to callers in the same process. Registering the interface
 * descriptor makes a same-process lookup return this binder itself rather than a proxy, so the
 * receiver can read wrapped directly.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

/**
 * Local side of an IObjectWrapper: hands an object across a binder in the same process.
 */
public class ObjectWrapper2<T> extends Binder implements DynamiteLoader {
    public final T wrapped;

    public ObjectWrapper2(T wrapped) {
        this.wrapped = wrapped;
        // Without this registration, queryLocalInterface would return null for the descriptor.
        attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
