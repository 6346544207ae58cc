// Stand-in for Play Billing's internal client (obfuscated as com.android.billingclient.api.a; not
// served by any registry). The billing service is not rebuilt: its purchase-history call answers
// OK with no purchases.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class a {
    public final Context r;
    public final Service t = new Service();

    public a(Context context) {
        this.r = context;
    }

    public static final class Service {
        public Bundle z0(String packageName, String productType, String continuationToken) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BillingClient.OK);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return bundle;
        }
    }
}
