/*
 * Holds two untyped slots, target and receiver, whose meaning depends on the constructor. The
 * binder constructor wraps the binder in a Messenger or a MessengerCompat. The second constructor
 * pairs a Context with a BillingBroadcastReceiver that is built around this object. The third
 * pairs a ResultProvider with a Result array. unregisterReceiver only works for the Context form,
 * because it casts both slots to those types.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.iid.MessengerCompat;

public class MessengerIpcClient {
    public final Object target;
    public final Object receiver;

    public MessengerIpcClient(IBinder binder) throws RemoteException {
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        // Chooses the wrapper from the binder's interface descriptor, and exactly one of target
        // and receiver is set while the other stays null.
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.target = new Messenger(binder);
            this.receiver = null;
        } else if ("com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
            this.receiver = new MessengerCompat(binder);
            this.target = null;
        } else {
            String valueOf = String.valueOf(interfaceDescriptor);
            // Any other descriptor, including null (logged as "null"), is logged and rejected with
            // a RemoteException.
            Log.w("MessengerIpcClient", valueOf.length() != 0 ? "Invalid interface descriptor: ".concat(valueOf) : new String("Invalid interface descriptor: "));
            throw new RemoteException();
        }
    }

    public final void unregisterReceiver() {
        Object holder = this.receiver;
        Context context = (Context) this.target;
        BillingBroadcastReceiver broadcastReceiver = (BillingBroadcastReceiver) holder;
        boolean registered = broadcastReceiver.registered;
        // Unregisters only once; after the flag is cleared, later calls just log a warning.
        if (registered) {
            // The object passed to the context is the one read from the broadcast receiver's
            // manager.
            Object registeredReceiver = broadcastReceiver.manager.receiver;
            context.unregisterReceiver((BillingBroadcastReceiver) registeredReceiver);
            broadcastReceiver.registered = false;
            return;
        }
        String message = "Receiver is not registered.";
        BillingLogger.warn("BillingBroadcastManager", message);
    }

    public MessengerIpcClient(Context context, PurchasesUpdatedListener listener, Polynomial polynomial) {
        this.target = context;
        // Passes this into the receiver, so the client and the receiver refer to each other.
        this.receiver = new BillingBroadcastReceiver(this, listener, polynomial);
    }

    public MessengerIpcClient(ResultProvider provider, Result[] results) {
        this.target = provider;
        this.receiver = results;
    }
}
