/*
 * An acknowledgement callback for one purchase. On success it triggers a fresh subscription info
 * fetch through the wrapper's listener, and any other result goes to the wrapper's error path.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Once a new purchase is acknowledged, the purchase history is read again, so its token goes to
 * the server for verification.
 */
public final class PurchaseConsumer implements AcknowledgePurchaseResponseListener {
    public final BillingClientWrapper wrapper;
    public final Purchase purchase;

    public PurchaseConsumer(BillingClientWrapper wrapper, Purchase purchase) {
        this.wrapper = wrapper;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Success is judged through the wrapper's Result view of the billing response, not by
        // reading the raw response code here.
        if (new BillingClientWrapper.Result(billingResult).isSuccess()) {
            wrapper.listener.billingManager.fetchSubscriptionInfo(0L);
        } else {
            wrapper.onError();
        }
    }
}
