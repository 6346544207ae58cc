/*
 * Client-side binder proxy that asks a remote loader service for a module by name and minimum
 * version through four transaction codes (2, 4, 7, 8). Every call obtains a request parcel from
 * the base class, writes its arguments in a fixed order, sends them with transact, reads one
 * strong binder from the reply, wraps it as a DynamiteLoader and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends RemoteProxyBase {
  public DynamiteLoaderProxy(IBinder binder) {
    // The descriptor string goes to the base class, which pairs it with the binder for every
    // transaction below.
    super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
  
  /**
   * Sends code 4 with the wrapped context, the module name and an int minimum version, and the
   * remote side must read them in that same order.
   */
  public final DynamiteLoader loadModuleVersion(ObjectWrapper2 context, String moduleName, int minVersion) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeInterface(data, context);
    data.writeString(moduleName);
    data.writeInt(minVersion);
    Parcel reply = transact(data, 4);
    DynamiteLoader loader = DynamiteLoader.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return loader;
  }
  
  public final DynamiteLoader loadModuleWithVersion(ObjectWrapper2 context, String moduleName, boolean autoUpdate, long minVersion) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeInterface(data, context);
    data.writeString(moduleName);
    // The boolean is sent as an int, 1 for true and 0 for false, and minVersion is sent as a long
    // rather than an int.
    data.writeInt(autoUpdate ? 1 : 0);
    data.writeLong(minVersion);
    Parcel reply = transact(data, 7);
    DynamiteLoader loader = DynamiteLoader.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return loader;
  }
  
  public final DynamiteLoader loadModuleWithFallback(ObjectWrapper2 context, String moduleName, int minVersion, ObjectWrapper2 fallbackContext) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeInterface(data, context);
    data.writeString(moduleName);
    data.writeInt(minVersion);
    // The fallback context is written last, after the version, as a second interface binder.
    ParcelUtils.writeInterface(data, fallbackContext);
    Parcel reply = transact(data, 8);
    DynamiteLoader loader = DynamiteLoader.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return loader;
  }
  
  public final DynamiteLoader loadModuleByName(ObjectWrapper2 context, String moduleName, int minVersion) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeInterface(data, context);
    data.writeString(moduleName);
    data.writeInt(minVersion);
    Parcel reply = transact(data, 2);
    DynamiteLoader loader = DynamiteLoader.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return loader;
  }
}
