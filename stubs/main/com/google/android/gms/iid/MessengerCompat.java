// Stand-in for com.google.android.gms.iid.MessengerCompat (Play services: a messenger over a
// binder of the IMessengerCompat interface).
package com.google.android.gms.iid;

import android.os.IBinder;

public final class MessengerCompat {
    public final IBinder binder;

    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }

    public IBinder getBinder() {
        return binder;
    }
}
