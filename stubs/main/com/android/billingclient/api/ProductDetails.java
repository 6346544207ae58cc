// Stand-in for Play Billing's com.android.billingclient.api.ProductDetails (not served by any
// registry): a product read from the store's JSON, with its subscription offers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    private final String mJsonString;
    private final JSONObject mJson;
    private final List<SubscriptionOfferDetails> mOffers = new ArrayList<>();

    public ProductDetails(String jsonString) throws JSONException {
        mJsonString = jsonString;
        // Accepts JSON without a productId, where the real constructor throws
        // IllegalArgumentException on an empty product id.
        mJson = new JSONObject(jsonString);
        JSONArray offers = mJson.optJSONArray("subscriptionOfferDetails");
        for (int i = 0; offers != null && i < offers.length(); i++) {
            mOffers.add(new SubscriptionOfferDetails(offers.getJSONObject(i)));
        }
    }

    public String getProductId() {
        return mJson.optString("productId");
    }

    public String getProductType() {
        return mJson.optString("type");
    }

    public String getTitle() {
        return mJson.optString("title");
    }

    public String getDescription() {
        return mJson.optString("description");
    }

    /**
     * Empty, not null, for a product with no subscription offers, where the real getter returns
     * null.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return mOffers;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + mJsonString + "', productId='" + getProductId() + "'}";
    }

    public static final class SubscriptionOfferDetails {
        private final String mOfferToken;
        private final PricingPhases mPricingPhases;

        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            mOfferToken = json.optString("offerIdToken");
            mPricingPhases = new PricingPhases(json.optJSONArray("pricingPhases"));
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return mPricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> mPhases = new ArrayList<>();

        PricingPhases(JSONArray phases) throws JSONException {
            for (int i = 0; phases != null && i < phases.length(); i++) {
                mPhases.add(new PricingPhase(phases.getJSONObject(i)));
            }
        }

        public List<PricingPhase> getPricingPhaseList() {
            return mPhases;
        }
    }

    public static final class PricingPhase {
        private final JSONObject mJson;

        PricingPhase(JSONObject json) {
            mJson = json;
        }

        public String getFormattedPrice() {
            return mJson.optString("formattedPrice");
        }

        public long getPriceAmountMicros() {
            return mJson.optLong("priceAmountMicros");
        }

        public String getPriceCurrencyCode() {
            return mJson.optString("priceCurrencyCode");
        }
    }
}
