/*
 * Routes billing callbacks into SubscriptionManager and reads and writes its fields directly.
 * Product details are stored and trigger fetchSubscriptionInfo. Purchase history either clears the
 * premium state when it is empty or starts a new sendPurchaseToken run from historyIndex 0.
 * Purchase updates acknowledge each purchase, or act on the response code when no list comes back.
 * Failed results on the first two paths go to billingWrapper.onError.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PurchaseUpdateListener implements BillingClientWrapper.Listener {

    public final SubscriptionManager billingManager;

    public PurchaseUpdateListener(SubscriptionManager subscriptionManager) {
        this.billingManager = subscriptionManager;
    }

    public final void onProductDetails(BillingClientWrapper.Result result, ArrayList productDetails, long requestId) {
        SubscriptionManager subscriptionManager = this.billingManager;
        Objects.toString(productDetails != null ? Integer.valueOf(productDetails.size()) : "(null)");
        if (!result.isSuccess()) {
            subscriptionManager.billingWrapper.onError();
        } else if (productDetails != null) {
            subscriptionManager.productDetails = productDetails;
            subscriptionManager.fetchSubscriptionInfo(requestId);
        }
    }

    public final void onPurchaseHistoryResponse(BillingClientWrapper.Result result, List<PurchaseHistoryRecord> list, long requestId) {
        SubscriptionManager subscriptionManager = this.billingManager;
        Objects.toString(list != null ? Integer.valueOf(list.size()) : "(null)");
        if (!result.isSuccess()) {
            subscriptionManager.billingWrapper.onError();
        } else if (list.size() == 0) {
            subscriptionManager.lastEventTime = System.currentTimeMillis();
            BrowserClient.sInstance.setSitePermissionData(LemonUtilities.appContext.getPackageName(), "DEACTIVATE_CLIENT", "DEACTIVATE_CLIENT");
            SubscriptionManager.savePremiumExpiry(null);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // A new run starts when there are no results yet, the last check was at least 30000 ms
            // ago, the request id is 0, or the id differs from retryTime. For example, the same
            // nonzero id arriving 10 s after a run started falls through to the orc branch below.
            if (subscriptionManager.purchaseResults == null || currentTimeMillis - subscriptionManager.lastCheckTime >= 30000 || requestId == 0 || requestId != subscriptionManager.retryTime) {
                subscriptionManager.purchaseResults = new ArrayList<>();
                subscriptionManager.purchaseHistory = list;
                subscriptionManager.historyIndex = 0;
                // retryTime takes connectedTime, so a later request carrying that value within 30
                // s counts as a repeat of this run.
                subscriptionManager.retryTime = subscriptionManager.connectedTime;
                subscriptionManager.lastCheckTime = System.currentTimeMillis();
                subscriptionManager.sendPurchaseToken();
                return;
            }
            BrowserClient client = BrowserClient.sInstance;
            if (client != null) {
                client.orc();
                // Zeroing lastCheckTime makes the elapsed-time test pass on the next history
                // response, so that one starts a new run; with no client instance nothing changes.
                subscriptionManager.lastCheckTime = 0;
            }
        }
    }

    public final void onPurchasesUpdated(BillingClientWrapper.Result result, List<Purchase> list) {
        SubscriptionManager subscriptionManager = this.billingManager;
        // A non-null purchase list is acknowledged item by item, and the response code is not
        // examined.
        if (list != null) {
            for (Purchase purchase : list) {
                BillingClientWrapper billingClientWrapper = subscriptionManager.billingWrapper;
                String token = purchase.getPurchaseToken();
                if (token != null) {
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    billingClientWrapper.billingClient.acknowledgePurchase(acknowledgeParams, new PurchaseConsumer(billingClientWrapper, purchase));
                } else {
                    // A purchase without a token ends the loop with an exception, after
                    // acknowledgement has already been requested for every purchase before it.
                    throw new IllegalArgumentException("Purchase token must be set");
                }
            }
            return;
        }
        int responseCode = result.responseCode;
        // With no list, code 7 re-queries subscription info with request id 0, code 1 is ignored,
        // and any other code shows a failure message and logs it as 2_ plus the code; for example,
        // code 6 logs 2_6.
        if (responseCode == 7) {
            subscriptionManager.fetchSubscriptionInfo(0L);
        } else if (responseCode != 1) {
            subscriptionManager.showMessage(1, String.format(LemonUtilities.appContext.getString(R.string.subscription_manager_purchase_failed_text_format), Integer.valueOf(2), Integer.valueOf(responseCode)));
            BillingEvents.logParam("errorCode", "2_" + responseCode);
        }
    }

}
