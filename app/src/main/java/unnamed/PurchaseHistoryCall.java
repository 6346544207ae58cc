package unnamed;

import android.os.RemoteException;

import com.android.billingclient.api.a;

import java.util.concurrent.Callable;

/**
 * Callable that asks the billing client's remote service for purchase history, passing the app's
 * package name, the package type and the page token.
 */
public final class PurchaseHistoryCall implements Callable {
    public final a billingClient;

    public final String packageType;

    public final String pageToken;


    public PurchaseHistoryCall(a bc, String pt, String pp) {
        this.billingClient = bc;
        this.packageType = pt;
        this.pageToken = pp;

    }

    @Override
    public final Object call() throws RemoteException {
        return this.billingClient.t.z0(this.billingClient.r.getPackageName(), this.packageType, this.pageToken);
    }
}
