package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.standin.StandInEngine;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Billing (J2-J4) in a freemium build, over the billing stand-in (unpaid) and the engine's
 * stand-in: premium comes only from a purchase the store holds and the server's verification of
 * its token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingJobsTest {
    Context context;
    BrowserClient client;
    Activity activity;
    PremiumController controller;

    @Before
    public void setUp() {
        context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.fenvoro.puffinFree";
            }
        };
        LemonUtilities.appContext = context;
        StandInEngine.reset();
        AppData.preferences = new AppPreferences(context);
        StandInEngine.instance.pivotData.put("subscription_id", new ArrayList<>(Arrays.asList("premium_monthly")));
        StandInEngine.instance.pivotData.put("iap_min_check_interval", new ArrayList<>(Arrays.asList("0")));
        WebNotificationManager.sInstance = null;
        client = BrowserClient.sInstance = new BrowserClient(context, null, "", false);
        new SessionTracker();
        activity = Robolectric.buildActivity(Activity.class).get();
        SessionTracker.instance.activity = activity;
        // What PremiumController.initDeveloperMode registers for the activity.
        controller = new PremiumController(null);
        ObserverRegistry.getInstance(context).register(new PremiumListener(controller));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    SharedPreferences prefs() {
        return AppData.preferences.prefs;
    }

    @Test
    public void premiumFollowsTheStoreAndTheServer() throws Exception {
        client.startEngine();
        idle();
        // Unpaid: the store has no purchase, so the client is deactivated and premium stays off.
        assertTrue(StandInEngine.instance.calls.contains("setSitePermissionData(com.fenvoro.puffinFree, DEACTIVATE_CLIENT)"));
        assertFalse(prefs().getBoolean("premium_mode_enabled", true));
        assertFalse(controller.premiumEnabled);
        SubscriptionManager manager = SubscriptionManager.Holder.instance;
        manager.launchPurchaseFlow(activity, "premium_monthly", null);
        idle();
        assertEquals(String.format(context.getString(com.fenvoro.puffinPlus.R.string.subscription_manager_purchase_failed_text_format), 1, -1),
                ShadowToast.getTextOfLatestToast());

        // The test's own purchase: its token goes to the server, and premium waits for the answer.
        manager.billingWrapper.billingClient.addPurchaseHistoryRecord(
                new PurchaseHistoryRecord("{\"productId\":\"premium_monthly\",\"purchaseToken\":\"token-1\"}", "sig"));
        SessionTracker.instance.resume(activity);
        idle();
        assertTrue(StandInEngine.instance.calls.contains("setSitePermissionData(com.fenvoro.puffinFree, premium_monthly)"));
        assertFalse(prefs().getBoolean("premium_mode_enabled", false));

        long expiry = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        client.onIapVerificationNativeCallback(0, expiry);
        idle();
        assertTrue(prefs().getBoolean("premium_mode_enabled", false));
        assertTrue(controller.premiumEnabled);
        assertEquals(expiry, prefs().getLong("premium_mode_expiry_time", 0));
    }

    /** A fresh manager walking three records, answered one at a time as SubscriptionManager.onEvent expects. */
    SubscriptionManager walk(int... statuses) throws Exception {
        SubscriptionManager manager = new SubscriptionManager();
        manager.purchaseHistory = new ArrayList<>();
        for (int i = 0; i < statuses.length; i++) {
            manager.purchaseHistory.add(new PurchaseHistoryRecord("{\"productId\":\"p" + i + "\",\"purchaseToken\":\"t" + i + "\"}", "sig"));
        }
        manager.purchaseResults = new ArrayList();
        manager.historyIndex = 0;
        manager.sendPurchaseToken();
        for (int i = 0; i < statuses.length; i++) {
            client.onIapVerificationNativeCallback(statuses[i], 1000L * (i + 1));
        }
        idle();
        return manager;
    }

    @Test
    public void firstValidAnswerSetsTheExpiry() throws Exception {
        SubscriptionManager manager = walk(2, 0, 0);
        assertEquals(2000L, prefs().getLong("premium_mode_expiry_time", 0));
        assertTrue(prefs().getBoolean("premium_mode_enabled", false));
        assertEquals(-1, manager.historyIndex);
        assertEquals(3, StandInEngine.instance.calls.stream().filter(c -> c.startsWith("setSitePermissionData(com.fenvoro.puffinFree, p")).count());
    }

    @Test
    public void noValidAnswerDeactivatesTheClient() throws Exception {
        walk(2, 3);
        assertTrue(StandInEngine.instance.calls.contains("setSitePermissionData(com.fenvoro.puffinFree, DEACTIVATE_CLIENT)"));
        assertFalse(prefs().getBoolean("premium_mode_enabled", true));
        assertEquals(0L, prefs().getLong("premium_mode_expiry_time", 0));
    }
}
