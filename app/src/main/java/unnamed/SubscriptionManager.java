/*
 * Connects web-page messages to Google Play Billing subscriptions. Messages from BrowserClient's
 * web message handlers either start a purchase flow or return product details as JSON,
 * synchronously or through an already-fulfilled Promise. Product details are queried only once
 * both readyFlags are true, and then fetchSubscriptionInfo queries the subscription purchase
 * history. During a verification pass, sendPurchaseToken hands one history record to
 * BrowserClient, and each IapVerificationEvent records its result and advances historyIndex until
 * every record has one. The collected results then either save a premium expiry or deactivate the
 * client, and savePremiumExpiry posts a PremiumModeEvent either way.
 */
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
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.QueryProductDetailsParams;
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
import org.greenrobot.eventbus.Subscribe;

public final class SubscriptionManager implements BrowserClient.WebMessageHandler, BrowserClient.ClientStateListener {
    /**
     * Must hold a SessionTracker.TrackerListener by the time savePremiumExpiry runs, because that
     * method casts it and dereferences its tracker.
     */
    public static Listener instance;

    /**
     * Created without a Looper, so it posts to the looper of the thread that builds this object;
     * showMessage uses it to raise toasts.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Starts at -1 so that the constructor's first onConnectionStateChanged call stores any other
     * state.
     */
    public int connectionState = -1;
    /**
     * Stamped when the state becomes 2; loadConfig passes this value on as the timeoutMs of
     * fetchProductDetails.
     */
    public long connectedTime = 0L;
    public long retryTime = 0L;
    /**
     * Set when a verification pass finishes in onEvent.
     */
    public long lastEventTime = 0L;
    public long lastCheckTime = 0L;
    /**
     * Defaults to five minutes (300000 ms) and is replaced when loadConfig parses
     * "iap_min_check_interval".
     */
    public long checkIntervalMs = 5 * 60 * 1000;

    /**
     * fetchProductDetails does nothing until both entries are true; loadConfig sets index 1 once
     * subscription IDs are known.
     */
    public final boolean[] readyFlags = {false, false};

    public Activity activity = null;
    /**
     * Fixed-size list split from the first "subscription_id" value; StartPurchaseSubscription
     * messages pick an entry by index.
     */
    public List<String> subscriptionIds = null;
    /**
     * While this is null, fetchSubscriptionInfo queries product details first, and both
     * GetSubscriptionInfo handlers fail inside their try blocks.
     */
    public List<ProductDetails> productDetails = null;
    public List<PurchaseHistoryRecord> purchaseHistory = null;
    public BillingClientWrapper billingWrapper;

    /**
     * Index of the history record under verification; -1 and null lists mean no pass is running,
     * so onEvent ignores events.
     */
    public int historyIndex = -1;
    /**
     * Gets one ValuePair(status, expiryTime) per IapVerificationEvent, in the same order as
     * purchaseHistory.
     */
    public ArrayList purchaseResults = null;

    public static final class Holder {
        /**
         * The JVM initializes a nested class only on first use, so this instance is built when
         * Holder is first touched.
         */
        public static final SubscriptionManager instance = new SubscriptionManager();
    }

    public SubscriptionManager() {
        BrowserClient.sInstance.addPivotListener(new ConnectionListener(this));
        // Runs before the connection state is read below, so connectedTime is still 0 when
        // loadConfig passes it to fetchProductDetails.
        loadConfig();
        BrowserClient browserClient = BrowserClient.sInstance;
        browserClient.mClientObservers.addObserver(this);
        onConnectionStateChanged(browserClient.mConnectionState);
        billingWrapper = new BillingClientWrapper(new PurchaseUpdateListener(this));

        SharedPreferences prefs = LemonUtilities.appContext.getSharedPreferences("GPSM", 0);

        int launchCount = prefs.getInt("launch_count", 0);
        // Stops counting at Integer.MAX_VALUE so the increment can never overflow.
        if (launchCount != Integer.MAX_VALUE) {
            prefs.edit().putInt("launch_count", launchCount + 1).apply();
        }

        long firstTs = prefs.getLong("first_launch_timestamp", 0L);
        // Written only while no timestamp is stored, so the first launch time is kept.
        if (firstTs == 0L) {
            prefs.edit().putLong("first_launch_timestamp", new Date().getTime()).apply();
        }
        // Registers the @Subscribe onEvent method so it receives IapVerificationEvent posts.
        ObserverRegistry.getInstance(LemonUtilities.appContext).register(this);
        BrowserClient.sInstance.mWebMessageHandlers.addObserver(this);
    }

    @Override
    public final void onClientReady() {
    }

    @Override
    public final String handleWebMessage(String msg) {
        boolean success;
        String errorMessage;
        // A message such as "StartPurchaseSubscription,2" buys subscriptionIds[2]; any message
        // with neither prefix returns null.
        if(msg.startsWith("StartPurchaseSubscription,")) {
            String[] params = msg.split(",");
            String indexParam = params[1];
            String subId = "";
            try{
                // A non-numeric index throws NumberFormatException, and the catch below turns its
                // message into the error text.
                int itemIndex = Integer.parseInt(indexParam);
                success=false;
                errorMessage = "invalid item index";
                // With three IDs, index 3 or -1 fails this check and keeps "invalid item index".
                if(itemIndex >= 0 && itemIndex < subscriptionIds.size()) {
                    subId = subscriptionIds.get(itemIndex);
                    success = true;
                    errorMessage = "";
                }
                // Passes null as the offer token, so launchPurchaseFlow uses the product's first
                // offer.
                if (success && PuffinPage.currentPage != null) {
                    launchPurchaseFlow(PuffinPage.currentPage.activity, subId, null);
                    success = true;
                    errorMessage = "";
                } else if (success) {
                    success = false;
                    errorMessage = "no active page";
                }
            }catch(Exception e) {
                success = false;
                errorMessage = e.getMessage();
            }

            // The reply is {"success":true} or {"success":false,"error":...}; org.json drops the
            // key when put gets null, so an exception without a message yields no "error" field.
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
                // A null productDetails throws here, and the catch falls through to the fixed
                // failure reply.
                Iterator iterator = productDetails.iterator();

                while(iterator.hasNext()) {
                    ProductDetails piapi = (ProductDetails) iterator.next();
                    // Reports only the first pricing phase of the product's first offer; a product
                    // without offers throws and fails the whole reply.
                    ProductDetails.PricingPhase pr = (ProductDetails.PricingPhase)
                            ((ProductDetails.SubscriptionOfferDetails) piapi.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0);
                    JSONObject productObj = new JSONObject();
                    productObj.put("sku", piapi.getProductId());
                    productObj.put("title", piapi.getTitle());
                    productObj.put("description", piapi.getDescription());
                    productObj.put("price", pr.getFormattedPrice());
                    productObj.put("priceAmountMicros", pr.getPriceAmountMicros());
                    productObj.put("currencyCode", pr.getPriceCurrencyCode());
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
        // Both recognised messages return a Promise that is already fulfilled; any other message
        // returns null.
        if(msg.startsWith("StartPurchaseSubscriptionV2,")) {
            success = false;
            errorMessage = "";
            String jsonText=null;
            try{
                // Check PuffinPage.currentPage
                if(PuffinPage.currentPage!=null){
                    // "StartPurchaseSubscriptionV2," is 28 characters long, so the rest is the
                    // JSON body, e.g. {"productId":"a","offerIdToken":"t"}.
                    jsonText = msg.substring(28);
                    JSONObject productObj = new JSONObject(jsonText);
                    String subId;
                    // getString throws when a key is missing, so the error text comes from the
                    // JSON exception.
                    subId =productObj.getString("productId");
                    String offerToken=productObj.getString("offerIdToken");
                    // Set before the launch, because launch failures are reported by toast in
                    // launchPurchaseFlow and never reach this reply.
                    success = true;
                    launchPurchaseFlow(PuffinPage.currentPage.activity,subId,offerToken);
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

            Promise<String> promise = new Promise<String>();
            promise.fulfill(ret);
            return promise;
        }
        if(msg.startsWith("GetSubscriptionInfoV2,")) {
            String ret=null;
            JSONObject jobj = new JSONObject();
            try{
                JSONArray jsonArray = new JSONArray();
                Iterator iterator = productDetails.iterator();

                while(iterator.hasNext()) {
                    ProductDetails piapi = (ProductDetails) iterator.next();
                    // Extracts the raw product JSON from the toString text: in
                    // "...jsonString='{"productId":"x"}', ..." it takes the span from the first
                    // "{" after the prefix to just past the first "}'" that follows.
                    String mToStringResult = piapi.toString();
                    String prefix = "jsonString='";
                    int startIndex = mToStringResult.indexOf(prefix) + prefix.length();
                    int endIndex = mToStringResult.indexOf("}'", startIndex) + 1;
                    String jsonRawString = mToStringResult.substring(startIndex, endIndex);
                    JSONObject productObj= new JSONObject(jsonRawString);
                    jsonArray.put(productObj);
                }

                // Only reached when every product parses; otherwise jobj stays empty and the reply
                // is {} with no success key.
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
     * Builds the billing flow parameters and launches the flow through the billing client. The
     * outcome is never returned; non-success results are shown as a toast and logged under
     * "errorCode".
     */
    public final void launchPurchaseFlow(Activity activity, String productId, String offerToken) {
        // Logged before the readiness check, so failed attempts are recorded too.
        BillingEvents.logParam("productId", productId);

        BillingClientWrapper wrapper = this.billingWrapper;
        if (wrapper.isReady) {
            HashMap<String, ProductDetails> detailsMap;
            BillingClientWrapper.Result ret;
            // Only products already present in the wrapper's productDetailsMap can be bought; any
            // other ID yields result -1 "Invalid SKU".
            if (productId != null && (detailsMap = wrapper.productDetailsMap).containsKey(productId)) {
                ArrayList paramsList = new ArrayList<>();
                ProductDetails productDetail = detailsMap.get(productId);
                String mOfferToken = offerToken;
                // The V1 message path passes null here, which selects the product's first offer.
                if (offerToken == null) {
                    mOfferToken = ((ProductDetails.SubscriptionOfferDetails) productDetail.getSubscriptionOfferDetails().get(0)).getOfferToken();
                }

                paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetail).setOfferToken(mOfferToken).build());
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();

                // Launches the billing flow through the billing client.
                BillingResult result = wrapper.billingClient.launchBillingFlow(activity, flowParams);
                ret = new BillingClientWrapper.Result(result.getResponseCode(), result.getDebugMessage());
            } else {
                ret = new BillingClientWrapper.Result(-1, "Invalid SKU");
            }

            if (!ret.isSuccess()) {
                int responseCode = ret.responseCode;
                // In Play Billing, response code 1 is USER_CANCELED, so a cancelled purchase shows
                // no toast and logs nothing; code 7, for example, logs "1_7".
                if (responseCode != 1) {
                    this.showMessage(1, String.format(
                            LemonUtilities.appContext.getString(R.string.subscription_manager_purchase_failed_text_format),
                            1, responseCode));
                    BillingEvents.logParam("errorCode", "1_" + responseCode);
                }
            }
        } else {
            // A short toast (type 0) is shown, then a reconnect is requested so that a later
            // attempt can find the client ready.
            this.showMessage(0, LemonUtilities.appContext.getString(R.string.subscription_manager_toast_unable_to_connect_text));
            BillingEvents.logParam("errorCode", "-1");
            this.billingWrapper.reconnect(0L);
        }
    }

    /**
     * Only calls fetchSubscriptionInfo when productDetails is non-null, so the two methods never
     * call each other in a loop.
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
                    // Every configured ID is queried as a "subs" product;
                    // QueryProductDetailsResult receives the IDs and timeoutMs for the callback.
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType("subs").build());
                }

                QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                QueryProductDetailsResult productDetailsResult =
                        new QueryProductDetailsResult(wrapper, subscriptionIds, timeoutMs);
                wrapper.billingClient.queryProductDetailsAsync(queryParams, productDetailsResult);
            }
        }
    }

    public final void fetchSubscriptionInfo(long timeoutMs) {
        if (this.productDetails == null) {
            this.fetchProductDetails(timeoutMs);
            return;
        }
        BillingClientWrapper wrapper = this.billingWrapper;
        // The history query is asynchronous; PurchaseHistoryResult takes over when Play answers.
        PurchaseHistoryResult historyResult = new PurchaseHistoryResult(wrapper, timeoutMs);
        wrapper.billingClient.queryPurchaseHistoryAsync("subs", historyResult);
    }

    @Override
    public final void onConnectionError(int code) {
    }

    @Override
    public final void onWebNotification() {
    }

    @Override
    public final void onConnectionStateChanged(int state) {
        // Repeating the same state changes nothing, so connectedTime keeps the moment the state
        // first became 2.
        if (this.connectionState != state) {
            if (state == 2) {
                this.connectedTime = System.currentTimeMillis();
            }

            this.connectionState = state;
        }
    }

    public final void loadConfig() {
        String[] intervalValues = BrowserClient.sInstance.qpd("iap_min_check_interval");
        if (intervalValues.length > 0) {
            try {
                // The configured interval is in seconds.
                checkIntervalMs = Integer.parseInt(intervalValues[0]) * 1000;
            } catch (NumberFormatException e) {
            }
        }

        // IDs are loaded only once, so later calls refresh only the check interval.
        if (this.subscriptionIds == null) {
            String[] ids = BrowserClient.sInstance.qpd("subscription_id");
            if (ids.length > 0) {
                // "a,b" becomes ["a","b"]; readyFlags[1] then lets fetchProductDetails proceed
                // once readyFlags[0] is also true.
                this.subscriptionIds = Arrays.asList(ids[0].split(","));
                this.readyFlags[1] = true;
                this.fetchProductDetails(this.connectedTime);
            }
        }
    }

    /**
     * Requires purchaseHistory to be set and historyIndex to be inside it; the verdict comes back
     * later as an IapVerificationEvent, which calls this again for the next record.
     */
    public final void sendPurchaseToken() {
        purchaseHistory.size();
        PurchaseHistoryRecord purchase = purchaseHistory.get(historyIndex);
        BrowserClient client = BrowserClient.sInstance;
        String packageName = LemonUtilities.appContext.getPackageName();
        ArrayList productIds = new ArrayList<>(purchase.getProducts());
        // Only the first product ID is sent, with the purchase token.
        client.setSitePermissionData(packageName, (String) productIds.get(0), purchase.getPurchaseToken());
    }

    /**
     * A non-null date stores its epoch milliseconds as the premium expiry (in freemium builds
     * only); null stores nothing.
     */
    public static void savePremiumExpiry(Date date) {
        if (date != null) {
            date.toString();
        }

        SessionTracker.TrackerListener listener = (SessionTracker.TrackerListener) instance;
        AppPreferences store = AppData.preferences;
        if (LemonUtilities.isFreemium()) {
            store.prefs.getBoolean("premium_mode_enabled", false);
        }

        // Clears the tracker's activity on every call, whether or not a date is given.
        listener.tracker.activity = null;
        if (date != null) {
            date.toString();
            store = AppData.preferences;
            if (LemonUtilities.isFreemium()) {
                long time = date.getTime();
                SharedPreferences.Editor editor = store.editor;
                editor.putLong("premium_mode_expiry_time", time);
                editor.apply();
            }
        }
        // A verified purchase turns premium mode on, and none turns it off.
        ObserverRegistry.getInstance(LemonUtilities.appContext).post(new PremiumModeEvent(date != null));
    }

    public final void showMessage(final int type, final String message) {
        // Posting to mainHandler lets billing callbacks on other threads raise toasts; type 0
        // gives a short toast and any other value a long one.
        mainHandler.post(new Runnable() {

            @Override
            public final void run() {
                Toast.makeText(LemonUtilities.appContext, message, type == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        });
    }

    @Subscribe
    public void onEvent(IapVerificationEvent event) {
        final int status = event.status;
        // Events that arrive while no verification pass is running are ignored.
        if (purchaseResults != null && purchaseHistory != null) {
            purchaseHistory.size();
            purchaseResults.add(new ValuePair(Integer.valueOf(status), Long.valueOf(event.expiryTime)));
            historyIndex = historyIndex + 1;
            // Results are evaluated only after every history record has one result.
            if (historyIndex >= purchaseHistory.size()) {
                boolean expired = false;
                Date premiumExpiry = null;
                Iterator iterator = purchaseResults.iterator();

                while (iterator.hasNext()) {
                    ValuePair result = (ValuePair) iterator.next();
                    // The first result with status 0 wins; for results [(2,...),(0,5000)] the
                    // expiry becomes new Date(5000).
                    if ((Integer) result.first == 0) {
                        expired = true;
                        premiumExpiry = new Date((Long) result.second);
                        break;
                    }
                }

                if (expired) {
                    savePremiumExpiry(premiumExpiry);
                } else {
                    // No record got status 0, so the client is deactivated and premium mode is
                    // turned off.
                    BrowserClient client = BrowserClient.sInstance;
                    String packageName = LemonUtilities.appContext.getPackageName();
                    client.setSitePermissionData(packageName, "DEACTIVATE_CLIENT", "DEACTIVATE_CLIENT");
                    savePremiumExpiry(null);
                    for (ValuePair result : (ArrayList<ValuePair>) purchaseResults) {
                    }
                }

                // Returns to the idle state, so later events are ignored until a new pass sets the
                // lists again.
                lastEventTime = System.currentTimeMillis();
                purchaseHistory = null;
                purchaseResults = null;
                historyIndex = -1;
                lastCheckTime = 0L;
                retryTime = 0L;
            } else {
                // Sends the next record, since historyIndex was just advanced.
                sendPurchaseToken();
            }
        }
    }

    /**
     * Has no members; savePremiumExpiry casts the static instance of this type to
     * SessionTracker.TrackerListener.
     */
    public interface Listener {
    }
}
