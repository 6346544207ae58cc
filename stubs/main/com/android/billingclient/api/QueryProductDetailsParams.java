// Stand-in for Play Billing's com.android.billingclient.api.QueryProductDetailsParams (not served
// by any registry): the product ids and types a details query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private List<Product> mProductList;

    public List<Product> getProductList() {
        return mProductList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryProductDetailsParams mParams = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> productList) {
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            mParams.mProductList = new ArrayList<>(productList);
            return this;
        }

        /**
         * Builds even with no list set, which the real builder refuses.
         */
        public QueryProductDetailsParams build() {
            return mParams;
        }
    }

    public static final class Product {
        private String mProductId;
        private String mProductType;

        public String getProductId() {
            return mProductId;
        }

        public String getProductType() {
            return mProductType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Product mProduct = new Product();

            public Builder setProductId(String productId) {
                mProduct.mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProduct.mProductType = productType;
                return this;
            }

            public Product build() {
                // Checks only the id, where the real builder also requires a product type.
                if (mProduct.mProductId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                return mProduct;
            }
        }
    }
}
