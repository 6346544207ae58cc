// Stand-in for Play Billing's com.android.billingclient.api.AcknowledgePurchaseParams (not served
// by any registry): the token of the purchase to acknowledge.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String mPurchaseToken;

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final AcknowledgePurchaseParams mParams = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            if (mParams.mPurchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // Returns the one instance this builder keeps editing, whereas Play Billing's build()
            // returns a new copy.
            return mParams;
        }
    }
}
