/*
 * Owns the billing client and acts as its listener. startConnection records a request id and
 * connects. A successful setup marks this wrapper and SubscriptionManager ready and fetches
 * product details under that id. Failed setups and disconnects clear isReady. Purchase updates are
 * passed on wrapped as Result, and reconnect retries after a delay with the last request id.
 */
package unnamed;

import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds SubscriptionManager's billing client: connects it, keeps the product details it has
 * loaded, and hands the client's answers to the listener.
 */
public final class BillingClientWrapper implements PurchasesUpdatedListener, BillingClientStateListener {
    public final PurchaseUpdateListener listener;
    public final BillingClient billingClient;
    /**
     * Product id to details, filled by each details query. Only these products can be bought.
     */
    public final HashMap<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Bound to the looper of the thread that builds this wrapper; delayed reconnects run there.
     */
    public final Handler handler = new Handler();
    public boolean isReady = false;
    /**
     * The request that started the connection; the details query after setup carries it on.
     */
    public long requestId = 0L;

    /**
     * Callbacks for details, history and purchase answers. The first two echo back the request id
     * that started them.
     */
    public interface Listener {
        void onProductDetails(Result result, ArrayList productDetails, long requestId);

        void onPurchaseHistoryResponse(Result result, List<PurchaseHistoryRecord> list, long requestId);

        void onPurchasesUpdated(Result result, List<Purchase> list);
    }

    /**
     * A billing response code with its debug message. Code 0 is success.
     */
    public static final class Result {
        public final int responseCode;
        public final String debugMessage;

        public Result(int responseCode, String debugMessage) {
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
        }

        public Result(BillingResult billingResult) {
            this(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }

        /**
         * True only for BillingClient.OK; every other code counts as a failure.
         */
        public final boolean isSuccess() {
            return responseCode == BillingClient.OK;
        }
    }

    public BillingClientWrapper(PurchaseUpdateListener listener) {
        this.listener = listener;
        // The client sends purchase updates to this wrapper, which forwards them to the listener.
        this.billingClient = BillingClient.newBuilder(LemonUtilities.appContext).setListener(this)
                .enablePendingPurchases().build();
    }

    /**
     * The id is stored for onBillingSetupFinished, which runs later.
     */
    public final void startConnection(long requestId) {
        this.requestId = requestId;
        billingClient.startConnection(this);
    }

    public final void reconnect(long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // requestId is read when the delay ends, so an id set by a newer startConnection
                // in the meantime is the one used.
                BillingClientWrapper.this.startConnection(requestId);
            }
        }, delayMs);
    }

    /**
     * A failed query drops the connection, so the next check connects again.
     */
    public final void onError() {
        // Readiness is cleared before the connection ends, so code that checks isReady stops using
        // the client at once.
        isReady = false;
        billingClient.endConnection();
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Any code other than OK counts as a failure and tears the connection down.
        if (billingResult.getResponseCode() != BillingClient.OK) {
            onError();
            return;
        }
        isReady = true;
        SubscriptionManager subscriptionManager = listener.billingManager;
        // Slot 0 of the manager's readyFlags is raised on a successful setup, before the product
        // query starts.
        subscriptionManager.readyFlags[0] = true;
        subscriptionManager.fetchProductDetails(requestId);
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Only readiness is cleared here; reconnecting is left to a later call such as reconnect.
        isReady = false;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Purchases pass through unchanged; only the result is converted.
        listener.onPurchasesUpdated(new Result(billingResult), purchases);
    }
}
