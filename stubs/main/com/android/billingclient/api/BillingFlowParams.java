// Stand-in for Play Billing's com.android.billingclient.api.BillingFlowParams (not served by any
// registry): the products a purchase flow is launched for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private List<ProductDetailsParams> mProductDetailsParamsList;

    public List<ProductDetailsParams> getProductDetailsParamsList() {
        return mProductDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            mParams.mProductDetailsParamsList = new ArrayList<>(list);
            return this;
        }

        public BillingFlowParams build() {
            // Checks only for a non-empty list, where the real builder also rejects null entries
            // and products of differing types.
            if (mParams.mProductDetailsParamsList == null || mParams.mProductDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return mParams;
        }
    }

    public static final class ProductDetailsParams {
        private ProductDetails mProductDetails;
        private String mOfferToken;

        public ProductDetails getProductDetails() {
            return mProductDetails;
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ProductDetailsParams mParams = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) {
                mParams.mProductDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                mParams.mOfferToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                if (mParams.mProductDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (mParams.mOfferToken == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                }
                return mParams;
            }
        }
    }
}
