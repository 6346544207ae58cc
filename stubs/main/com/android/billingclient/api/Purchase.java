// Stand-in for Play Billing's com.android.billingclient.api.Purchase (not served by any
// registry): a purchase as the store's JSON gives it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final JSONObject mJson;

    /**
     * The signature is ignored, where the real class keeps it for getSignature.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        mJson = new JSONObject(originalJson);
    }

    public String getPurchaseToken() {
        return mJson.optString("token", mJson.optString("purchaseToken"));
    }
}
