// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (the Play Store billing
// service is not rebuilt): it connects to no store and answers unpaid. Nothing can be bought, the
// product catalogue and the purchase history are empty; only a test's own call to
// addPurchaseHistoryRecord puts a purchase in the history. Answers arrive on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class BillingClient {
    public static final int OK = 0;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int BILLING_UNAVAILABLE = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<PurchaseHistoryRecord> mPurchaseHistory = new ArrayList<>();
    /**
     * Stored but never called: no purchase completes here, while the real client reports each
     * purchase flow's result to this listener.
     */
    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return mReady;
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Ready at once, whereas the real client becomes ready only after binding to the Play
        // Store service.
        mReady = true;
        mHandler.post(() -> listener.onBillingSetupFinished(result(OK, "")));
    }

    public void endConnection() {
        mReady = false;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady) {
            return result(SERVICE_DISCONNECTED, "Not connected.");
        }
        return result(BILLING_UNAVAILABLE, "No store: nothing can be bought.");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final BillingResult result = mReady ? result(OK, "") : result(SERVICE_DISCONNECTED, "Not connected.");
        mHandler.post(() -> listener.onProductDetailsResponse(result, new ArrayList<ProductDetails>()));
    }

    public void queryPurchaseHistoryAsync(String productType, final PurchaseHistoryResponseListener listener) {
        final BillingResult result = mReady ? result(OK, "") : result(SERVICE_DISCONNECTED, "Not connected.");
        final ArrayList<PurchaseHistoryRecord> records = mReady ? new ArrayList<>(mPurchaseHistory) : null;
        mHandler.post(() -> listener.onPurchaseHistoryResponse(result, records));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = mReady ? result(OK, "") : result(SERVICE_DISCONNECTED, "Not connected.");
        mHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** For tests only: records a past purchase, as if the store had one for this user. */
    public void addPurchaseHistoryRecord(PurchaseHistoryRecord record) {
        mPurchaseHistory.add(record);
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even with a null listener or with pending purchases not enabled, where the real
         * builder rejects both.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
