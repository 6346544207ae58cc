/*
 * Adapts the billing library's history callback to the wrapper's listener. It wraps the raw result
 * in BillingClientWrapper.Result and adds the requestId saved when the query was made.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

public final class PurchaseHistoryResult implements PurchaseHistoryResponseListener {
    public final BillingClientWrapper wrapper;
    public final long requestId;

    public PurchaseHistoryResult(BillingClientWrapper wrapper, long requestId) {
        this.wrapper = wrapper;
        this.requestId = requestId;
    }

    @Override
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        // The record list is passed on exactly as received, without filtering.
        wrapper.listener.onPurchaseHistoryResponse(new BillingClientWrapper.Result(billingResult), purchaseHistoryRecordList, requestId);
    }
}
