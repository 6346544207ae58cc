/*
 * Turns a billing broadcast's extras into a BillingResult and a purchase list for the listener.
 * With no bundle it reports code 6 and a null list. Paired data and signature lists become
 * purchases index by index, and a single data and signature pair is the fallback. A JSON failure
 * reports a null list with the parsed result.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the purchases of a billing broadcast to the listener.
 */
public final class BillingBroadcastReceiver extends BroadcastReceiver {
    public final MessengerIpcClient manager;
    public final PurchasesUpdatedListener listener;
    public final Polynomial logger;
    public boolean registered;

    public BillingBroadcastReceiver(MessengerIpcClient manager, PurchasesUpdatedListener listener, Polynomial logger) {
        this.manager = manager;
        this.listener = listener;
        this.logger = logger;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            BillingLogger.warn("BillingBroadcastManager", "Bundle is null.");
            listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(6).build(), null);
            return;
        }
        // A missing response code defaults to 6 and a missing message to an empty string, matching
        // the no-bundle path.
        BillingResult result = BillingResult.newBuilder()
                .setResponseCode(extras.getInt("RESPONSE_CODE", 6))
                .setDebugMessage(extras.getString("DEBUG_MESSAGE", ""))
                .build();
        ArrayList<String> data = extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        List<Purchase> purchases = new ArrayList<>();
        try {
            if (data != null && signatures != null) {
                // Stops at the shorter list, so unpaired entries are dropped; for example, 3 data
                // entries and 2 signatures give 2 purchases.
                for (int i = 0; i < data.size() && i < signatures.size(); i++) {
                    purchases.add(new Purchase(data.get(i), signatures.get(i)));
                }
            } else if (extras.getString("INAPP_PURCHASE_DATA") != null) {
                purchases.add(new Purchase(extras.getString("INAPP_PURCHASE_DATA"), extras.getString("INAPP_DATA_SIGNATURE")));
            }
        } catch (JSONException e) {
            BillingLogger.warn("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + e);
            // The listener gets null rather than a partial list, so it never sees only some of the
            // purchases.
            purchases = null;
        }
        listener.onPurchasesUpdated(result, purchases);
    }
}
