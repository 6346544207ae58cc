/*
 * A product details callback that first caches every returned product by id in the wrapper's
 * shared map. It then builds the outgoing list from that map, so products cached by earlier
 * queries also count. The billing result is passed on wrapped, whatever its code, even when the
 * list is empty.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the queried products in the wrapper's map and hands them on in the order of the
 * subscription ids. Ids the store does not know are left out.
 */
public final class QueryProductDetailsResult implements ProductDetailsResponseListener {
    public final BillingClientWrapper wrapper;
    public final List<String> subscriptionIds;
    public final long requestId;

    public QueryProductDetailsResult(BillingClientWrapper wrapper, List<String> subscriptionIds, long requestId) {
        this.wrapper = wrapper;
        this.subscriptionIds = subscriptionIds;
        this.requestId = requestId;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        for (ProductDetails details : productDetailsList) {
            // A later response for the same id replaces the cached entry.
            wrapper.productDetailsMap.put(details.getProductId(), details);
        }
        ArrayList<ProductDetails> productDetails = new ArrayList<>();
        // Walking subscriptionIds, not the response, sets the output order. For example, ids [b,
        // a, c] with only a and b known give [b, a], and a duplicate id appears twice.
        for (String id : subscriptionIds) {
            if (wrapper.productDetailsMap.containsKey(id)) {
                productDetails.add(wrapper.productDetailsMap.get(id));
            }
        }
        wrapper.listener.onProductDetails(new BillingClientWrapper.Result(billingResult), productDetails, requestId);
    }
}
