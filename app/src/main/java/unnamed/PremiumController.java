/*
 * Keeps a tab activity's premium-mode flag in step with the saved preference and incoming events,
 * picks the GPIAP billing endpoint, and opens the purchase page. After each mode change,
 * premiumEnabled is read again from the "premium_mode_enabled" preference, so on that path it can
 * be true only in freemium builds. onPremiumChanged overwrites it directly from a
 * SubscriptionEvent. initDeveloperMode registers PremiumListener with the app-wide
 * ObserverRegistry.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

/**
 * Premium mode state and subscription handling for a MultiTabActivity.
 */
public final class PremiumController {
   public final MultiTabActivity activity;
   /** Whether premium mode is active. */
   public boolean premiumEnabled;
   public boolean subscriptionDialogShown;

   public PremiumController(MultiTabActivity activity) {
      this.subscriptionDialogShown = false;
      this.premiumEnabled = false;
      this.activity = activity;
      // Outside freemium builds premium always starts off, whatever the stored preference says.
      this.premiumEnabled = LemonUtilities.isFreemium() && AppData.preferences.prefs.getBoolean(
            "premium_mode_enabled", false);
   }

   /**
    * Registers the premium listener and selects the billing endpoint, either from the "gpiap-dev" intent extra
    * (which is also saved) or from the saved choice.
    */
   public final void initDeveloperMode() {
      ObserverRegistry.getInstance(LemonUtilities.appContext).register(new PremiumListener(this));
      String tag = DevHostConfig.TAG;
      DevHostConfig config = DevHostConfig.Holder.INSTANCE;
      MultiTabActivity activity = this.activity;
      Intent intent = activity.getIntent();
      // An explicit extra wins and is saved, so later launches without it keep the same endpoint.
      // With no extra and no saved value, the default false selects the production host.
      if (intent.hasExtra("gpiap-dev")) {
         boolean devHost = intent.getBooleanExtra("gpiap-dev", false);
         activity.getSharedPreferences("gpiap", 0).edit().putBoolean("dev_host", devHost).apply();
         DevHostConfig.activeHost = devHost ? DevHostConfig.devHost : DevHostConfig.prodHost;
         Toast.makeText(activity, "GPIAP API Endpoint set to: ".concat(devHost ? "dev" : "prod"), Toast.LENGTH_LONG)
               .show();
      } else {
         DevHostConfig.activeHost = activity.getSharedPreferences("gpiap", 0).getBoolean("dev_host", false)
               ? DevHostConfig.devHost : DevHostConfig.prodHost;
      }
   }

   /** Shows the subscription-required toast for the matching subscription check results. */
   public final void onSubscriptionResult(FreemiumEvent result) {
      // Status is matched by enum ordinal: ordinal 0 shows the toast only when value is 1, ordinal
      // 4 always shows it, and every other ordinal does nothing.
      int status = EnumUtils.ordinal(result.status);
      MultiTabActivity activity = this.activity;
      if (status != 0) {
         if (status == 4) {
            Toast.makeText(activity, R.string.subscription_required, Toast.LENGTH_SHORT).show();
         }
      } else if (result.value == 1L) {
         Toast.makeText(activity, R.string.subscription_required, Toast.LENGTH_SHORT).show();
      }
   }

   /** Stores the new premium mode setting (freemium builds only) and reloads it. */
   public final void onPremiumModeChanged(PremiumModeEvent event) {
      if (!premiumEnabled) {
         boolean requested = event.enabled;
      }
      boolean enabled = event.enabled;
      // Only freemium builds persist the choice. Elsewhere the read below yields false, so the
      // event's value is dropped.
      if (LemonUtilities.isFreemium()) {
         AppData.preferences.saveBoolean("premium_mode_enabled", enabled);
      }
      this.premiumEnabled = LemonUtilities.isFreemium() && AppData.preferences.prefs.getBoolean(
            "premium_mode_enabled", false);
      synchronized (this) {
      }
   }

   /** Takes up the stored premium mode that the event carries. */
   public final void onPremiumChanged(SubscriptionEvent event) {
      this.premiumEnabled = event.subscribed;
   }

   /** Opens the purchase page, preferring the URL from the browser client's configuration. */
   public final void openPurchasePage() {
      BrowserClient client = BrowserClient.sInstance;
      String[] urls;
      String url;
      // The first configured URL is used; a missing client or an empty list falls back to the
      // built-in page.
      if (client != null && (urls = client.qpd("purchase_subscription_page_url")).length > 0) {
         url = urls[0];
      } else {
         url = "https://www.vendor.example/device-webui/purchase-subscription.php";
      }
      MultiTabActivity activity = this.activity;
      // The purchase-page event is tracked before the page loads in the current tab.
      Tracker.get(activity).track(new PurchasePageEvent());
      activity.tabManager.loadUrlInCurrentTab(url);
   }
}
