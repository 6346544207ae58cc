/*
 * Drives billing through the launched app by playing both the store and the server by hand. The
 * store side is the billing client's purchase history and onPurchasesUpdated; the server side is
 * the web-message and verification callbacks on BrowserClient. Before each test the static
 * singletons from earlier tests are cleared and the server settings are seeded; launch then starts
 * the app from its launch intent and makes sure the billing manager belongs to this process. Every
 * step idles the main looper so posted work runs before the assertions. The calls recorded by
 * StandInEngine are counted to see which tokens reached the server and how often the client was
 * deactivated.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.fenvoro.app.FreeNormalActivity;
import com.fenvoro.app.PuffinApplication;
import com.fenvoro.app.StartApp;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.standin.StandInEngine;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import sun.misc.Unsafe;

/**
 * Billing (J1-J4) from the launched app, over the billing stand-in (unpaid) and the engine's
 * stand-in. This build (com.fenvoro.puffinPlus) is no freemium one, so the code stores no premium
 * mode or expiry: premium stays off, and the server keeps or deactivates the client by the
 * purchase tokens it verifies. A freemium build is the same code under a package that names it
 * so: there a verified purchase turns premium mode on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BillingJobsTest {
    FreeNormalActivity activity;
    SubscriptionManager manager;

    /** A new process: the singletons an earlier test left go before the application starts. */
    @Before
    public void newProcess() {
        // Static fields outlive the per-test application, so without these resets a test would run
        // against the previous test's client, page and engine.
        BrowserClient.sInstance = null;
        WebNotificationManager.sInstance = null;
        ChestnutClient.instance = null;
        ChestnutClient.delegate = null;
        PuffinPage.currentPage = null;
        StandInEngine.reset();
        // The server's settings: two plans, and a check at each connection.
        StandInEngine.instance.pivotData.put("subscription_id", new ArrayList<>(Arrays.asList("premium_monthly,premium_yearly")));
        StandInEngine.instance.pivotData.put("iap_min_check_interval", new ArrayList<>(Arrays.asList("0")));
    }

    /**
     * Starts the app. A billing manager that an earlier process made (its holder class keeps it
     * for the JVM's life) is made anew, as the first access would.
     */
    void launch(String extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from the package's launch intent takes StartApp through the same path as a
        // normal start.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.fenvoro.puffinPlus");
        if (extra != null) {
            intent.putExtra(extra, true);
        }
        activity = (FreeNormalActivity) StartApp.launch(intent);
        manager = SubscriptionManager.Holder.instance;
        // The manager counts as joined only if this very instance is one of the current client's
        // web message handlers; if not, the holder still keeps one from an earlier test, tied to a
        // client that is gone.
        boolean joined = false;
        for (BrowserClient.WebMessageHandler handler : BrowserClient.sInstance.mWebMessageHandlers) {
            joined |= handler == manager;
        }
        if (!joined) {
            Field field = SubscriptionManager.Holder.class.getField("instance");
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            manager = new SubscriptionManager();
            // Writes the new manager into the holder's static field at its Unsafe base and offset,
            // so every later read of Holder.instance returns it.
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), manager);
            // What the earlier process's manager did at this start is dropped (its check also
            // cleared the activity that the resume had set): the new one checks at the next
            // connection.
            StandInEngine.instance.calls.clear();
            SessionTracker.instance.activity = activity;
            reconnect();
        }
        // Lets the work posted during launch finish before the test looks at its results.
        idle();
    }

    /** A purchase as the store's JSON carries it. */
    static String purchase(String productId, String token) {
        // Only productId and purchaseToken are set, the two fields these tests tell purchases
        // apart by.
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\"}";
    }

    static void idle() {
        // Advances the main looper two seconds, running tasks posted with delays up to that long
        // as well as those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The connection drops and comes back, which starts the next subscription check. */
    static void reconnect() {
        // Posting state 0 and then connecting plays a drop and return of the connection.
        StandInEngine.instance.post(BrowserClient.sInstance, "onConnectionStateChangedNativeCallback", 0);
        StandInEngine.instance.connect();
        idle();
    }

    static void answer(int status) {
        // status is the server's verdict on the token last sent; the expiry is 30 days ahead, 30L
        // * 24 * 3600 * 1000 = 2,592,000,000 ms, computed in long from the 30L so it cannot
        // overflow int.
        BrowserClient.sInstance.onIapVerificationNativeCallback(status, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        idle();
    }

    static long sent(String productId) {
        // Counts exact setSitePermissionData calls for this package; deactivation goes through the
        // same call with DEACTIVATE_CLIENT, so the same helper counts it.
        return StandInEngine.instance.calls.stream()
                .filter(c -> c.equals("setSitePermissionData(com.fenvoro.puffinPlus, " + productId + ")")).count();
    }

    @Test
    public void upgradeOpensThePurchasePageInTheTab() throws Exception {
        launch(null);
        // With no page address from the server, the built-in purchase page opens in the current
        // tab.
        ChestnutClient.instance.startPurchaseSubscriptionNativeCallback(0);
        idle();
        assertEquals("https://www.vendor.example/device-webui/purchase-subscription.php", activity.tabManager.getCurrentTab().getUrl());

        // The server's page address comes first.
        StandInEngine.instance.pivotData.put("purchase_subscription_page_url", new ArrayList<>(Arrays.asList("file:///purchase.html")));
        ChestnutClient.instance.startPurchaseSubscriptionNativeCallback(0);
        idle();
        assertEquals("file:///purchase.html", activity.tabManager.getCurrentTab().getUrl());
    }

    @Test
    public void pageStartsAPurchaseThatTheUnpaidStoreCannotSell() throws Exception {
        launch(null);
        ChestnutClient.instance.startPurchaseSubscriptionNativeCallback(0);
        idle();
        // The message is "name,index"; index 0 is a known plan, so the page is told success even
        // though the store then fails to sell.
        assertEquals("{\"success\":true}", BrowserClient.sInstance.onReceiveWebMessageNativeCallback("StartPurchaseSubscription,0"));
        idle();
        // The store knows no plan, so nothing is bought.
        assertEquals(activity.getString(R.string.subscription_manager_purchase_failed_text_format, 1, -1), ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent("premium_monthly"));

        // The store (the test's own call) reports a purchase: it is acknowledged, and the check
        // that follows sends its token to the server.
        String json = purchase("premium_monthly", "token-1");
        // The history record lets the next check find the token, and onPurchasesUpdated with
        // response code 0 is the store reporting the purchase.
        manager.billingWrapper.billingClient.addPurchaseHistoryRecord(new PurchaseHistoryRecord(json, "sig"));
        manager.billingWrapper.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Arrays.asList(new Purchase(json, "sig")));
        idle();
        assertEquals(1, sent("premium_monthly"));

        // A bad plan index is named as such; a good one is refused once the last tab is closed.
        assertEquals("{\"success\":false,\"error\":\"invalid item index\"}",
                BrowserClient.sInstance.onReceiveWebMessageNativeCallback("StartPurchaseSubscription,7"));
        // Removing the only tab leaves no current page, so even a valid index is refused.
        activity.tabManager.removeTab(0);
        assertEquals("{\"success\":false,\"error\":\"no active page\"}",
                BrowserClient.sInstance.onReceiveWebMessageNativeCallback("StartPurchaseSubscription,1"));
    }

    @Test
    public void subscriptionFollowsTheStoreAndTheServer() throws Exception {
        launch(null);
        // Unpaid: the store has no purchase, so the client is deactivated and premium stays off.
        assertEquals(1, sent("DEACTIVATE_CLIENT"));
        assertFalse(activity.controller.premiumEnabled);

        // The test's own purchases: at the next check each token goes to the server in turn, and
        // the first valid answer keeps the client.
        manager.billingWrapper.billingClient.addPurchaseHistoryRecord(
                new PurchaseHistoryRecord(purchase("premium_monthly", "token-1"), "sig"));
        manager.billingWrapper.billingClient.addPurchaseHistoryRecord(
                new PurchaseHistoryRecord(purchase("premium_yearly", "token-2"), "sig"));
        reconnect();
        // Tokens are sent one at a time: the yearly token waits for the server's answer on the
        // monthly one.
        assertEquals(1, sent("premium_monthly"));
        assertEquals(0, sent("premium_yearly"));
        // Status 2 is not a valid answer, so the check moves on to the next token; the 0 that
        // follows keeps the client, and the deactivation count stays at 1.
        answer(2);
        assertEquals(1, sent("premium_yearly"));
        answer(0);
        assertEquals(1, sent("DEACTIVATE_CLIENT"));
        // No premium mode or expiry is stored in this build.
        assertFalse(activity.controller.premiumEnabled);
        assertFalse(AppData.preferences.prefs.contains("premium_mode_expiry_time"));

        // With no valid answer at the next check, the client is deactivated.
        reconnect();
        // Both tokens get invalid answers, 2 and then 3, so this check ends in a second
        // deactivation.
        answer(2);
        answer(3);
        assertEquals(2, sent("DEACTIVATE_CLIENT"));
    }

    /** The application of a freemium build: the code tells the build by its package name. */
    public static class FreemiumApplication extends PuffinApplication {
        @Override
        public String getPackageName() {
            return "com.fenvoro.puffinFree";
        }
    }

    @Test
    @Config(application = FreemiumApplication.class)
    public void verifiedPurchaseTurnsPremiumOnInAFreemiumBuild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo("com.fenvoro.puffinPlus", PackageManager.GET_META_DATA);
        // The real package's info is copied under the freemium name and installed, so the package
        // manager can answer for the name the application reports.
        info.packageName = info.applicationInfo.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        launch(null);
        assertFalse(activity.controller.premiumEnabled);
        manager.billingWrapper.billingClient.addPurchaseHistoryRecord(
                new PurchaseHistoryRecord(purchase("premium_monthly", "token-1"), "sig"));
        reconnect();
        answer(0);
        assertTrue(activity.controller.premiumEnabled);
        // The stored expiry comes from the 30-day expiry that answer passes, so it lies ahead of
        // now.
        assertTrue(AppData.preferences.prefs.getLong("premium_mode_expiry_time", 0) > System.currentTimeMillis());

        // The server no longer finds the purchase valid: premium mode turns off.
        reconnect();
        // The only token is now answered with 3, so premium mode turns off.
        answer(3);
        assertFalse(activity.controller.premiumEnabled);
    }

    @Test
    public void devEndpointIsTakenFromTheIntentAndKept() throws Exception {
        // The extra is put on the launch intent as a boolean true; the toast and the dev_host flag
        // in the gpiap preferences show it was read and stored.
        launch("gpiap-dev");
        assertEquals("GPIAP API Endpoint set to: dev", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSharedPreferences("gpiap", 0).getBoolean("dev_host", false));
    }
}
