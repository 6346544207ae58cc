package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.chromium.base.Promise;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridges web-page messages to Play Billing and reports each outcome back as a JSON string or a
 * toast. It registers itself with BrowserClient both as a message handler and as a state observer.
 */
public final class SubscriptionManager implements BrowserClient.MessageHandler, BrowserClient.StateListener {
    public static Listener instance;

    /**
     * Handler() binds to the Looper of the thread that builds this object, so the constructor must
     * run on a thread that has one. Toasts from showMessage are posted to that thread.
     */
    public final Handler mainHandler = new Handler();
    public int connectionState = -1;
    public long connectedTime = 0L;
    public long retryTime = 0L;
    public long lastEventTime = 0L;
    public long lastCheckTime = 0L;
    /**
     * Default check interval is 5 minutes (300000 ms). loadConfig may replace it.
     */
    public long checkIntervalMs = 5 * 60 * 1000;

    /**
     * Both flags must be true before fetchProductDetails queries anything. Index 1 is set once
     * subscription IDs are loaded.
     */
    public final boolean[] readyFlags = {false, false};

    public Activity activity = null;
    public List<String> subscriptionIds = null;
    public List<ProductDetails> productDetails = null;
    public List<PurchaseHistoryRecord> purchaseHistory = null;
    public BillingClientWrapper billingWrapper;

    /**
     * A value of -1 means no walk through purchaseHistory is in progress. Otherwise it is the
     * index of the record whose token was last sent.
     */
    public int historyIndex = -1;
    public ArrayList purchaseResults = null;

    /**
     * The instance is created on first access to Holder, because the JVM initializes a nested
     * class lazily and only once.
     */
    public static final class Holder {
        public static final SubscriptionManager instance = new SubscriptionManager();
    }

    public SubscriptionManager() {
        BrowserClient.instance.addConnectionListener(new ConnectionListener(this));
        // This runs before billingWrapper is assigned. It stays harmless only because
        // readyFlags[0] is still false here, so fetchProductDetails returns without touching the
        // wrapper.
        loadConfig();
        BrowserClient browserClient = BrowserClient.instance;
        browserClient.stateObservers.addObserver(this);
        // connectionState starts at -1, so this first call always records the current mode.
        applyDataMode(browserClient.dataMode);
        billingWrapper = new BillingClientWrapper(new PurchaseUpdateListener(this));

        SharedPreferences prefs = LemonUtilities.appContext.getSharedPreferences("GPSM", 0);

        int launchCount = prefs.getInt("launch_count", 0);
        // The count stops at Integer.MAX_VALUE instead of wrapping to a negative number.
        if (launchCount != Integer.MAX_VALUE) {
            prefs.edit().putInt("launch_count", launchCount + 1).apply();
        }

        long firstTs = prefs.getLong("first_launch_timestamp", 0L);
        // A stored value of 0 means no timestamp yet, so the first launch time is written once and
        // then kept.
        if (firstTs == 0L) {
            prefs.edit().putLong("first_launch_timestamp", new Date().getTime()).apply();
        }
        AppEventBus.getInstance(LemonUtilities.appContext).register(this);
        BrowserClient.instance.messageObservers.addObserver(this);
    }

    @Override
    public final void onClientReady() {
    }

    @Override
    public final String handleWebMessage(String msg) {
        boolean success;
        String errorMessage;
        // The expected message is "StartPurchaseSubscription,<index>", where index selects an
        // entry of subscriptionIds.
        if(msg.startsWith("StartPurchaseSubscription,")) {
            String[] params = msg.split(",");
            String indexParam = params[1];
            String subId = "";
            try{
                int itemIndex = Integer.parseInt(indexParam);
                success=false;
                errorMessage = "invalid item index";
                // If subscriptionIds is null, the NPE is caught below and returned as the error.
                if(itemIndex >= 0 && itemIndex < subscriptionIds.size()) {
                    subId = subscriptionIds.get(itemIndex);
                    success = true;
                    errorMessage = "";
                }
                if (success && PuffinPage.activePage != null) {
                    launchPurchaseFlow(PuffinPage.activePage.activity, subId, null);
                    success = true;
                    errorMessage = "";
                } else {
                    success = false;
                    errorMessage = "no active page";
                }
            }catch(Exception e) {
                success = false;
                errorMessage = e.getMessage();
            }

            // The reply is {"success":true} or {"success":false,"error":...}. org.json drops a key
            // whose value is null, so an exception without a message yields no "error" key.
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("success", success);
                if(!success) {
                    jobj.put("error", errorMessage);
                }
            } catch(Exception e) {
            }
            return jobj.toString();
        }
        if(msg.startsWith("GetSubscriptionInfo,")) {
            try{
                JSONObject jobj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // If productDetails is still null, or a product has no offer or pricing phase, the
                // exception is swallowed. The whole reply then becomes {"success": false}.
                Iterator iterator = productDetails.iterator();

                while(iterator.hasNext()) {
                    ProductDetails piapi = (ProductDetails) iterator.next();
                    // Only the first offer's first pricing phase is reported for each product.
                    ProductDetails.PricingPhase pr = (ProductDetails.PricingPhase)
                            ((ProductDetails.SubscriptionOfferDetails) piapi.i.get(0)).b.a.get(0);
                    JSONObject productObj = new JSONObject();
                    productObj.put("sku", piapi.c);
                    productObj.put("title", piapi.e);
                    productObj.put("description", piapi.f);
                    productObj.put("price", pr.a);
                    productObj.put("priceAmountMicros", pr.b);
                    productObj.put("currencyCode", pr.c);
                    jsonArray.put(productObj);
                }

                jobj.put("skuInfo", jsonArray);
                jobj.put("success", true);
                return jobj.toString();
            }catch(Exception e) {
            }
            return "{\"success\": false}";
        } else {
            return null;
        }
    }

    @Override
    public final Promise<String> startAsyncMessage(String msg) {
        boolean success;
        String errorMessage;
        // The prefix "StartPurchaseSubscriptionV2," is 28 characters long, so substring(28) leaves
        // only the JSON payload.
        if(msg.startsWith("StartPurchaseSubscriptionV2,")) {
            success = false;
            errorMessage = "";
            String jsonText=null;
            try{
                // Check PuffinPage.activePage
                if(PuffinPage.activePage!=null){
                    jsonText = msg.substring(28);
                    JSONObject productObj = new JSONObject(jsonText);
                    String subId;
                    // getString throws when "productId" or "offerIdToken" is missing, and that
                    // message becomes the reply's error.
                    subId =productObj.getString("productId");
                    String offerToken=productObj.getString("offerIdToken");
                    // Success here means the flow was started. Failures inside launchPurchaseFlow
                    // surface as toasts, not in this reply.
                    success = true;
                    launchPurchaseFlow(PuffinPage.activePage.activity,subId,offerToken);
                } else {
                    success = false;
                    errorMessage = "no active page";
                }
            }catch(Exception e) {
                success = false;
                errorMessage = e.getMessage();
            }

            JSONObject jobj = new JSONObject();
            try {
                jobj.put("success", success);
                if(!success) {
                    jobj.put("error", errorMessage);
                }
            } catch(Exception e) {
            }
            String ret = jobj.toString();

            // The promise is fulfilled before it is returned, so callers get an already-settled
            // result.
            Promise<String> promise = new Promise<String>();
            promise.fulfill(ret);
            return promise;
        }
        if(msg.startsWith("GetSubscriptionInfoV2,")) {
            String ret=null;
            JSONObject jobj = new JSONObject();
            try{
                JSONArray jsonArray = new JSONArray();
                // If productDetails is null or any product fails to parse, the reply is whatever
                // was added before the failure. That can be "{}" with no "success" key at all.
                Iterator iterator = productDetails.iterator();

                while(iterator.hasNext()) {
                    ProductDetails piapi = (ProductDetails) iterator.next();
                    String mToStringResult = piapi.toString();
                    String prefix = "jsonString='";
                    // "jsonString='" is 12 characters. Cutting from just after it to the first
                    // "}'" (+1 keeps the brace) isolates the product's raw JSON. Example:
                    // "...jsonString='{"x":1}', ..." yields {"x":1}.
                    int startIndex = mToStringResult.indexOf(prefix) + prefix.length();
                    int endIndex = mToStringResult.indexOf("}'", startIndex) + 1;
                    String jsonRawString = mToStringResult.substring(startIndex, endIndex);
                    JSONObject productObj= new JSONObject(jsonRawString);
                    jsonArray.put(productObj);
                }

                jobj.put("productInfo", jsonArray);
                jobj.put("success", true);
            }catch(Exception e){
            }

            ret = jobj.toString();

            Promise<String> promise = new Promise<String>();
            promise.fulfill(ret);
            return promise;
        } else {
            return null;
        }
    }

    /**
     * Builds the billing flow parameters and runs the launch steps inline. The outcome is never
     * returned; non-success results are shown as a toast and logged under "errorCode".
     */
    public final void launchPurchaseFlow(Activity activity, String productId, String offerToken) {
        BillingEvents.logParam("productId", productId);

        BillingClientWrapper wrapper = this.billingWrapper;
        // When not connected, the user gets a short toast, "-1" is logged, and a reconnect is
        // requested with no delay.
        if (wrapper.connected) {
            HashMap<String, ProductDetails> detailsMap;
            BillingClientWrapper.PurchaseResult ret;
            // Only products already present in productDetailsMap can be bought. Anything else
            // becomes result -1 "Invalid SKU".
            if (productId != null && (detailsMap = wrapper.productDetailsMap).containsKey(productId)) {
                ArrayList paramsList = new ArrayList<>();
                ProductDetails productDetail = detailsMap.get(productId);
                String mOfferToken = offerToken;
                // With no offer token given, the product's first subscription offer is used.
                if (offerToken == null) {
                    mOfferToken = ((ProductDetails.SubscriptionOfferDetails) productDetail.i.get(0)).a;
                }

                BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                        new BillingFlowParams.ProductDetailsParams.Builder();
                paramsBuilder.a = productDetail;
                if (productDetail.a() != null) {
                    paramsBuilder.b = productDetail.a().a;
                }
                paramsBuilder.b = mOfferToken;
                if (paramsBuilder.a == null) {
                    throw new NullPointerException(
                            "ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (mOfferToken == null) {
                    throw new NullPointerException(
                            "offerToken is required for constructing ProductDetailsParams.");
                }
                paramsList.add(new BillingFlowParams.ProductDetailsParams(paramsBuilder));
                ArrayList productParamsList = new ArrayList<>(paramsList);
                // paramsList holds exactly one entry here, so the type and package-name checks
                // below cannot fail. They only matter if more products are added.
                boolean hasProducts = !productParamsList.isEmpty();
                if (!hasProducts) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                BillingFlowParams.ProductDetailsParams firstParams =
                        (BillingFlowParams.ProductDetailsParams) productParamsList.get(0);
                for (int i = 0; i < productParamsList.size(); i++) {
                    BillingFlowParams.ProductDetailsParams params =
                            (BillingFlowParams.ProductDetailsParams) productParamsList.get(i);
                    if (params == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (i != 0) {
                        ProductDetails details = params.a;
                        if (!details.d.equals(firstParams.a.d) && !details.d.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                }
                String packageName = firstParams.a.b.optString("packageName");
                for (BillingFlowParams.ProductDetailsParams params
                        : (ArrayList<BillingFlowParams.ProductDetailsParams>) productParamsList) {
                    if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                            && !packageName.equals(params.a.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }

                // flowParams.a is true whenever the first product carries a package name. That
                // alone makes hasExtraParams true further down.
                BillingFlowParams flowParams = new BillingFlowParams();
                flowParams.a = hasProducts && !((BillingFlowParams.ProductDetailsParams) productParamsList.get(0))
                        .a.b.optString("packageName").isEmpty();
                flowParams.b = null;
                flowParams.c = null;
                // Both arguments are null, so hasOldPurchase and hasExternalTransaction are always
                // false and this check never throws.
                boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                if (hasOldPurchase && hasExternalTransaction) {
                    throw new IllegalArgumentException(
                            "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams =
                        new BillingFlowParams.SubscriptionUpdateParams();
                subscriptionUpdateParams.a = null;
                subscriptionUpdateParams.c = 0;
                subscriptionUpdateParams.d = 0;
                subscriptionUpdateParams.b = null;
                flowParams.d = subscriptionUpdateParams;
                flowParams.f = new ArrayList<>();
                flowParams.g = false;
                flowParams.e = ImmutableList.copyOf(productParamsList);

                // Launches the billing flow through the billing client and records failures.
                com.android.billingclient.api.a client = wrapper.billingClient;
                BillingResult result;
                // Every failure sets result, logs a failure event, hands the result to client.T
                // and breaks out. Falling through to the end means the buy screen was started.
                launch: {
                    if (!client.R()) {
                        Polynomial logger = client.s;
                        result = com.android.billingclient.api.f.i;
                        logger.log(BillingEvents.createFailure(2, 2, result));
                        client.T(result);
                        break launch;
                    }

                    ArrayList skuDetailsList = new ArrayList<>();
                    skuDetailsList.addAll(flowParams.f);
                    ImmutableList productParams = flowParams.e;
                    Iterator skuIterator = skuDetailsList.iterator();
                    SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                    Iterator productIterator = productParams.iterator();
                    BillingFlowParams.ProductDetailsParams firstProduct =
                            (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext()
                                    ? productIterator.next() : null);
                    // skuDetailsList is copied from flowParams.f, which is an empty list, so
                    // skuDetails is null. The SKU-based branches below never run as this method
                    // builds its params.
                    if (skuDetails != null) {
                        throw null;
                    }

                    ProductDetails firstDetails = firstProduct.a;
                    String firstProductId = firstDetails.c;
                    String productType = firstDetails.d;
                    // Subscription products stop here with failure code 9 when client.v is false.
                    if (productType.equals("subs") && !client.v) {
                        BillingLog.warn("BillingClient", "Current client doesn't support subscriptions.");
                        Polynomial logger = client.s;
                        result = com.android.billingclient.api.f.k;
                        logger.log(BillingEvents.createFailure(9, 2, result));
                        client.T(result);
                        break launch;
                    }

                    BillingFlowParams.SubscriptionUpdateParams currentUpdateParams;
                    boolean hasExtraParams = !(flowParams.b == null && flowParams.c == null
                            && (currentUpdateParams = flowParams.d).b == null && currentUpdateParams.c == 0
                            && currentUpdateParams.d == 0 && !flowParams.a && !flowParams.g);
                    if (hasExtraParams && !client.x) {
                        BillingLog.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
                        Polynomial logger = client.s;
                        result = com.android.billingclient.api.f.e;
                        logger.log(BillingEvents.createFailure(18, 2, result));
                        client.T(result);
                        break launch;
                    }

                    if (skuDetailsList.size() > 1 && !client.B) {
                        BillingLog.warn("BillingClient", "Current client doesn't support multi-item purchases.");
                        Polynomial logger = client.s;
                        result = com.android.billingclient.api.f.m;
                        logger.log(BillingEvents.createFailure(19, 2, result));
                        client.T(result);
                        break launch;
                    }

                    // Passing this check with a non-empty productParams implies client.C is true.
                    if (!productParams.isEmpty() && !client.C) {
                        BillingLog.warn("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                        Polynomial logger = client.s;
                        result = com.android.billingclient.api.f.o;
                        logger.log(BillingEvents.createFailure(20, 2, result));
                        client.T(result);
                        break launch;
                    }

                    boolean extraParamsSupported = client.x;
                    Handler handler = client.p;
                    Future future;
                    // Two launch paths exist: one with an extras bundle when client.x is true, and
                    // a plain BuyIntentTask otherwise.
                    if (extraParamsSupported) {
                        boolean pendingPurchasesEnabled = client.y;
                        boolean alternativeBillingEnabled = client.E;
                        Bundle bundle = new Bundle();
                        bundle.putString("playBillingLibraryVersion", client.o);
                        BillingFlowParams.SubscriptionUpdateParams updateParams = flowParams.d;
                        // A non-zero value in d takes precedence over c. Both are set to 0 above,
                        // so no "prorationMode" key is written.
                        int replacementMode = updateParams.d;
                        if (replacementMode != 0) {
                            bundle.putInt("prorationMode", replacementMode);
                        } else {
                            int prorationMode = updateParams.c;
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                        }

                        if (!TextUtils.isEmpty(flowParams.b)) {
                            bundle.putString("accountId", flowParams.b);
                        }

                        if (!TextUtils.isEmpty(flowParams.c)) {
                            bundle.putString("obfuscatedProfileId", flowParams.c);
                        }

                        if (flowParams.g) {
                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                        }

                        if (!TextUtils.isEmpty(null)) {
                            bundle.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                        }

                        if (!TextUtils.isEmpty(flowParams.d.a)) {
                            bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                        }

                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("oldSkuPurchaseId", null);
                        }

                        if (!TextUtils.isEmpty(flowParams.d.b)) {
                            bundle.putString("originalExternalTransactionId", flowParams.d.b);
                        }

                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("paymentsPurchaseParams", null);
                        }

                        if (pendingPurchasesEnabled) {
                            bundle.putBoolean("enablePendingPurchases", true);
                        }

                        if (alternativeBillingEnabled) {
                            bundle.putBoolean("enableAlternativeBilling", true);
                        }

                        // skuDetailsList is empty on this path, so the else branch always builds
                        // the bundle.
                        if (!skuDetailsList.isEmpty()) {
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            Iterator skuDetailsIterator = skuDetailsList.iterator();
                            if (skuDetailsIterator.hasNext()) {
                                skuDetailsIterator.next();
                                throw null;
                            }
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (skuDetailsList.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                if (1 < skuDetailsList.size()) {
                                    skuDetailsList.get(1);
                                    throw null;
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        } else {
                            // Capacity is size - 1, the number of products after the first. With
                            // one product it is 0, and the additional-SKU lists stay empty because
                            // only i > 0 appends.
                            ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> serializedDocIds = new ArrayList<>();
                            for (int i = 0; i < productParams.size(); i++) {
                                BillingFlowParams.ProductDetailsParams productParam =
                                        (BillingFlowParams.ProductDetailsParams) productParams.get(i);
                                ProductDetails details = productParam.a;
                                if (!details.g.isEmpty()) {
                                    skuDetailsTokens.add(details.g);
                                }
                                // The offer token was checked non-null above, so the list never
                                // holds null.
                                offerIdTokens.add(productParam.b);
                                String serializedDocId = details.h;
                                if (!TextUtils.isEmpty(serializedDocId)) {
                                    serializedDocIds.add(serializedDocId);
                                }
                                if (i > 0) {
                                    additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParams.get(i)).a.c);
                                    additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParams.get(i)).a.d);
                                }
                            }
                            // This key is always written on this branch, so the check below
                            // depends only on client.z.
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (!serializedDocIds.isEmpty()) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                            }
                            if (!additionalSkus.isEmpty()) {
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        }

                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.z) {
                            Polynomial logger = client.s;
                            result = com.android.billingclient.api.f.n;
                            logger.log(BillingEvents.createFailure(21, 2, result));
                            client.T(result);
                            break launch;
                        }

                        if (skuDetails != null) {
                            throw null;
                        }

                        ProductDetails productDetails = firstProduct.a;
                        boolean hasPackageName;
                        if (!TextUtils.isEmpty(productDetails.b.optString("packageName"))) {
                            bundle.putString("skuPackageName", productDetails.b.optString("packageName"));
                            hasPackageName = true;
                        } else {
                            hasPackageName = false;
                        }

                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("accountName", null);
                        }

                        // A PROXY_PACKAGE extra on the launching intent is forwarded. If the
                        // package's version cannot be found, "package not found" is recorded
                        // instead of aborting.
                        Intent intent = activity.getIntent();
                        if (intent == null) {
                            BillingLog.warn("BillingClient", "Activity's intent is null.");
                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                            bundle.putString("proxyPackage", proxyPackage);
                            try {
                                bundle.putString("proxyPackageVersion",
                                        client.r.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                                bundle.putString("proxyPackageVersion", "package not found");
                            }
                        }

                        // On this path productParams is non-empty and client.C must be true (see
                        // the check above), so apiVersion is always 17.
                        int apiVersion = client.C && !productParams.isEmpty() ? 17
                                : client.A && hasPackageName ? 15 : client.y ? 9 : 6;
                        future = client.W(new BuyIntentExtraParamsTask(client, apiVersion, firstProductId, productType,
                                flowParams, bundle), 5000L, null, handler);
                    } else {
                        future = client.W(new BuyIntentTask(client, firstProductId, productType), 5000L, null, handler);
                    }

                    try {
                        // This blocks the calling thread for up to 5000 ms. A timeout or
                        // cancellation is reported separately from any other exception.
                        Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = BillingLog.getResponseCode("BillingClient", resultBundle);
                        String debugMessage = BillingLog.getDebugMessage("BillingClient", resultBundle);
                        // A non-zero code is passed back with the bundle's debug message, under
                        // failure code 3.
                        if (responseCode != 0) {
                            BillingLog.warn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            BillingResult errorResult = new BillingResult();
                            errorResult.a = responseCode;
                            errorResult.b = debugMessage;
                            client.s.log(BillingEvents.createFailure(3, 2, errorResult));
                            client.T(errorResult);
                            result = errorResult;
                            break launch;
                        }
                        Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                        // The buy PendingIntent is launched through ProxyBillingActivity rather
                        // than directly from the caller's activity.
                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) resultBundle.getParcelable("BUY_INTENT"));
                        activity.startActivity(buyIntent);
                    } catch (TimeoutException | CancellationException e) {
                        BillingLog.warnWithException("BillingClient",
                                "Time out while launching billing flow. Try to reconnect", e);
                        Polynomial logger = client.s;
                        result = com.android.billingclient.api.f.j;
                        logger.log(BillingEvents.createFailure(4, 2, result));
                        client.T(result);
                        break launch;
                    } catch (Exception e) {
                        BillingLog.warnWithException("BillingClient",
                                "Exception while launching billing flow. Try to reconnect", e);
                        Polynomial logger = client.s;
                        result = com.android.billingclient.api.f.i;
                        logger.log(BillingEvents.createFailure(5, 2, result));
                        client.T(result);
                        break launch;
                    }
                    result = com.android.billingclient.api.f.h;
                }
                ret = new BillingClientWrapper.PurchaseResult(result.a, result.b);
            } else {
                ret = new BillingClientWrapper.PurchaseResult(-1, "Invalid SKU");
            }

            // Response code 1 is Play Billing's user-cancelled code, so no toast is shown.
            // Example: code 6 shows the failure text and logs "1_6".
            if (!ret.isSuccess()) {
                int responseCode = ret.responseCode;
                if (responseCode != 1) {
                    this.showMessage(1, String.format(
                            LemonUtilities.appContext.getString(R.string.subscription_manager_purchase_failed_text_format),
                            1, responseCode));
                    BillingEvents.logParam("errorCode", "1_" + responseCode);
                }
            }
        } else {
            this.showMessage(0, LemonUtilities.appContext.getString(R.string.subscription_manager_toast_unable_to_connect_text));
            BillingEvents.logParam("errorCode", "-1");
            this.billingWrapper.reconnect(0L);
        }
    }

    /**
     * This does nothing until both readyFlags are true. If details are already loaded, it moves on
     * to the purchase history query instead.
     */
    public final void fetchProductDetails(long timeoutMs) {
        boolean[] flags = this.readyFlags;
        if (flags[0] && flags[1]) {
            if (this.productDetails != null) {
                this.fetchSubscriptionInfo(timeoutMs);
            } else {
                BillingClientWrapper wrapper = this.billingWrapper;
                List<String> subscriptionIds = this.subscriptionIds;
                ArrayList products = new ArrayList<>();

                for (String id : subscriptionIds) {
                    QueryProductDetailsParams.Product.Builder productBuilder =
                            new QueryProductDetailsParams.Product.Builder();
                    productBuilder.a = id;
                    productBuilder.b = "subs";
                    if (id == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }
                    products.add(new QueryProductDetailsParams.Product(productBuilder));
                }

                QueryProductDetailsParams.Builder productParams = new QueryProductDetailsParams.Builder();
                // When the IDs come from loadConfig, the list has at least one entry, because
                // split always returns one element, even for "".
                if (products.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }
                // "play_pass_subs" may mix with any type. Every entry here is "subs", so the set
                // has exactly one element.
                HashSet productType = new HashSet<>();
                for (QueryProductDetailsParams.Product product
                        : (ArrayList<QueryProductDetailsParams.Product>) products) {
                    if (!"play_pass_subs".equals(product.b)) {
                        productType.add(product.b);
                    }
                }

                if (productType.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }

                productParams.a = ImmutableList.copyOf(products);
                com.android.billingclient.api.a client = wrapper.billingClient;
                QueryProductDetailsParams queryParams = new QueryProductDetailsParams(productParams);
                QueryProductDetailsResult productDetailsResult =
                        new QueryProductDetailsResult(wrapper, subscriptionIds, timeoutMs);
                // Each failure path still calls the result handler with an empty list, so it
                // always receives exactly one response.
                if (!client.R()) {
                    Polynomial logger = client.s;
                    BillingResult response = com.android.billingclient.api.f.i;
                    logger.log(BillingEvents.createFailure(2, 7, response));
                    productDetailsResult.onProductDetailsResponse(response, new ArrayList<>());
                } else if (!client.C) {
                    BillingLog.warn("BillingClient", "Querying product details is not supported.");
                    Polynomial logger = client.s;
                    BillingResult response2 = com.android.billingclient.api.f.o;
                    logger.log(BillingEvents.createFailure(20, 7, response2));
                    productDetailsResult.onProductDetailsResponse(response2, new ArrayList<>());
                } else if (client.W(new ProductQueryTask(client, queryParams, productDetailsResult, 0), 30000L,
                        new QueryFailureCallback(client, productDetailsResult), client.S()) == null) {
                    BillingResult response3 = client.U();
                    client.s.log(BillingEvents.createFailure(25, 7, response3));
                    productDetailsResult.onProductDetailsResponse(response3, new ArrayList<>());
                }
            }
        }
    }

    /**
     * This never loops with fetchProductDetails, because that method calls back here only once
     * productDetails is non-null.
     */
    public final void fetchSubscriptionInfo(long timeoutMs) {
        if (this.productDetails == null) {
            this.fetchProductDetails(timeoutMs);
            return;
        }
        BillingClientWrapper wrapper = this.billingWrapper;
        com.android.billingclient.api.a client = wrapper.billingClient;
        PurchaseHistoryResult historyResult = new PurchaseHistoryResult(wrapper, timeoutMs);
        if (!client.R()) {
            Polynomial logger = client.s;
            BillingResult response = com.android.billingclient.api.f.i;
            logger.log(BillingEvents.createFailure(2, 11, response));
            // On failure the history handler receives a null list, not an empty one.
            historyResult.onPurchaseHistoryResponse(response, null);
        } else if (client.W(new ProductQueryTask(client, "subs", historyResult, 1), 30000L,
                new SubscriptionFailureCallback(client, historyResult), client.S()) == null) {
            BillingResult response = client.U();
            client.s.log(BillingEvents.createFailure(25, 11, response));
            historyResult.onPurchaseHistoryResponse(response, null);
        }
    }

    @Override
    public final void onConnectionError(int code) {
    }

    @Override
    public final void onWebNotification() {
    }

    @Override
    public final void applyDataMode(int state) {
        // connectedTime is stamped only on a transition into state 2. Repeating state 2 keeps the
        // earlier time.
        if (this.connectionState != state) {
            if (state == 2) {
                this.connectedTime = System.currentTimeMillis();
            }

            this.connectionState = state;
        }
    }

    public final void loadConfig() {
        // The value is in seconds, for example "300" becomes 300000 ms. A non-numeric value keeps
        // the previous interval.
        String[] intervalValues = BrowserClient.instance.qpd("iap_min_check_interval");
        if (intervalValues.length > 0) {
            try {
                // The configured interval is in seconds.
                checkIntervalMs = Integer.parseInt(intervalValues[0]) * 1000;
            } catch (NumberFormatException e) {
            }
        }

        // IDs are loaded only once. Later calls can still update the interval.
        if (this.subscriptionIds == null) {
            String[] ids = BrowserClient.instance.qpd("subscription_id");
            if (ids.length > 0) {
                // The value is comma-separated, for example "a,b" gives ["a","b"]. Arrays.asList
                // returns a fixed-size list.
                this.subscriptionIds = Arrays.asList(ids[0].split(","));
                this.readyFlags[1] = true;
                this.fetchProductDetails(this.connectedTime);
            }
        }
    }

    /**
     * Sends the token of the record at historyIndex. The index must be valid, and the record must
     * carry "productIds" or "productId", or get(0) throws.
     */
    public final void sendPurchaseToken() {
        purchaseHistory.size();
        PurchaseHistoryRecord purchase = purchaseHistory.get(historyIndex);
        BrowserClient client = BrowserClient.instance;
        String packageName = LemonUtilities.appContext.getPackageName();
        ArrayList productIds = new ArrayList<>();
        JSONObject purchaseJson = purchase.c;
        if (purchaseJson.has("productIds")) {
            JSONArray idArray = purchaseJson.optJSONArray("productIds");
            if (idArray != null) {
                for (int i = 0; i < idArray.length(); i++) {
                    productIds.add(idArray.optString(i));
                }
            }
        } else if (purchaseJson.has("productId")) {
            productIds.add(purchaseJson.optString("productId"));
        }
        // Only the first product ID is sent. The token is read from "token", falling back to
        // "purchaseToken".
        client.setSitePermissionData(packageName, (String) productIds.get(0),
                purchaseJson.optString("token", purchaseJson.optString("purchaseToken")));
    }

    /**
     * instance must implement Tracker.TrackerListener, or the cast throws. The expiry, in epoch
     * milliseconds, is stored only in freemium builds, and a null date stores nothing.
     */
    public static void savePremiumExpiry(Date date) {
        if (date != null) {
            date.toString();
        }

        Tracker.TrackerListener listener = (Tracker.TrackerListener) instance;
        PreferenceStore store = AppPreferences.instance;
        if (LemonUtilities.isFreemium()) {
            store.prefs.getBoolean("premium_mode_enabled", false);
        }

        listener.tracker.activity = null;
        if (date != null) {
            date.toString();
            store = AppPreferences.instance;
            if (LemonUtilities.isFreemium()) {
                long time = date.getTime();
                SharedPreferences.Editor editor = store.editor;
                editor.putLong("premium_mode_expiry_time", time);
                editor.apply();
            }
        }
    }

    /**
     * Type 0 shows a short toast and any other value a long one. Posting keeps Toast on the
     * handler's thread whatever thread calls this.
     */
    public final void showMessage(final int type, final String message) {
        mainHandler.post(new Runnable() {

            @Override
            public final void run() {
                Toast.makeText(LemonUtilities.appContext, message, type == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Handles one verification result per history record, and ignores events when no history walk
     * is active. When every record has answered, it saves the expiry or deactivates the client,
     * then resets all walk state.
     */
    @Subscribe
    public void onEvent(IapVerificationEvent event) {
        final int status = event.status;
        if (purchaseResults != null && purchaseHistory != null) {
            purchaseHistory.size();
            purchaseResults.add(new ValuePair(Integer.valueOf(status), Long.valueOf(event.expiryTime)));
            historyIndex = historyIndex + 1;
            if (historyIndex >= purchaseHistory.size()) {
                boolean expired = false;
                Date premiumExpiry = null;
                Iterator iterator = purchaseResults.iterator();

                while (iterator.hasNext()) {
                    ValuePair result = (ValuePair) iterator.next();
                    // The first result with status 0 decides the stored expiry, and later ones are
                    // ignored. Example: statuses [2,0,0] take the second record's expiry.
                    if ((Integer) result.first == 0) {
                        expired = true;
                        premiumExpiry = new Date((Long) result.second);
                        break;
                    }
                }

                if (expired) {
                    savePremiumExpiry(premiumExpiry);
                } else {
                    BrowserClient client = BrowserClient.instance;
                    String packageName = LemonUtilities.appContext.getPackageName();
                    client.setSitePermissionData(packageName, "DEACTIVATE_CLIENT", "DEACTIVATE_CLIENT");
                    savePremiumExpiry(null);
                    for (ValuePair result : (ArrayList<ValuePair>) purchaseResults) {
                    }
                }

                lastEventTime = System.currentTimeMillis();
                purchaseHistory = null;
                purchaseResults = null;
                historyIndex = -1;
                // Zeroing these lets the next periodic check start from scratch.
                lastCheckTime = 0L;
                retryTime = 0L;
            } else {
                // Records are verified one at a time. The next event continues the chain.
                sendPurchaseToken();
            }
        }
    }

    public interface Listener {
    }
}
