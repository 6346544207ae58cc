/*
 * Holds start-page storage, a value cache, a Handler and a list of observers, and answers setting
 * queries for the start page as strings. getSettingValue turns a key into an ordinal through
 * AppUtils.getSettingOrdinal, then reads the matching app-wide preference. It returns booleans as
 * "1" or "0" through toBoolString, choices as codes or ordinals, and numbers in decimal.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import org.chromium.base.ObserverList;

public class StartPageSettings
        implements ChestnutClient.FbAdCallback {
    public static final int STATE;
    public int state;
    public final Context context;
    public final ObserverList<Listener> listeners = new ObserverList<>();
    public final ValueCache settingsCache;
    public final SharedPreferences prefs;
    public final Handler handler;

    static {
        STATE = 0;
    }

    /**
     * new Handler() binds to the constructing thread's Looper, so this object must be built on a
     * thread that has one.
     */
    public StartPageSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("StartPage_Storage", 0);
        settingsCache = new ValueCache();
        handler = new Handler();
    }

    /**
     * Ads come from an ad network that is not part of this build, so no ad is ever offered.
     */
    @Override
    public final void onFbAdRequested() {
    }

    /**
     * This is only a prefix check: any http localhost URL on any port matches, and null gives
     * false.
     */
    public static boolean isStartPageUrl(String url) {
        return url != null && (url.startsWith("about:startpage") || url.startsWith("http://localhost:"));
    }

    public final String getSettingValue(String key) {
        int o = EnumUtils.ordinal(AppUtils.getSettingOrdinal(key));

        switch (o) {
            // Academy builds report a fixed theme id, whatever colour theme is stored.
            case 0:
                return LemonUtilities.isAcademy() ? "academy" : AppData.preferences.getColorTheme().id;
            case 1: {
                // The stored occasion, default 2, indexes EnumUtils.values(4). The chosen value's
                // ordinal then maps 0 to "2", 1 and 3 to "0", 2 to "1", and anything else to an
                // empty string.
                int occasion = AppData.preferences.prefs.getInt("image_compression_occasion", 2);
                switch (EnumUtils.ordinal(EnumUtils.values(4)[occasion])) {
                    case 0:
                        return "2";
                    case 1:
                    case 3:
                        return "0";
                    case 2:
                        return "1";
                    default:
                        return "";
                }
            }
            case 2: {
                // Quality ordinal 0 gives "1", 2 gives "5", and any other ordinal gives "3".
                int quality = EnumUtils.ordinal(AppData.preferences.getFlashQuality());
                if (quality == 0)
                    return "1";
                else if (quality == 2)
                    return "5";
                else
                    return "3";
            }
            case 3:
                // The level is sent as a fraction: the default 50 becomes "0.5" and 75 becomes
                // "0.75".
                return String.valueOf(AppData.preferences.prefs.getInt("image_compression_level", 50) / 100.0f);
            case 4:
                // Sent as the decimal ordinal of the named start-tab option; the default name is
                // RESTORE_TAB.
                return String.valueOf(EnumUtils.ordinal(EnumNames.startTabFromName(AppData.preferences.prefs.getString("SETTINGS_START_TAB_OPTION", "RESTORE_TAB"))));
            case 5: {
                // Premium builds always use the default new tab mode
                int tabMode = 2;
                // Freemium builds skip the stored mode and keep 2, and a parsed value of 0 also
                // keeps 2. The mode's ordinal then maps 0 to "1", 1 to "0", and others to an empty
                // string.
                if (!LemonUtilities.isFreemium()) {
                    int parsed = EnumNames.openTabModeFromName(AppData.preferences.prefs.getString("new_tab_mode", "START_PAGE"));
                    if (parsed != 0) {
                        tabMode = parsed;
                    }
                }
                switch (EnumUtils.ordinal(tabMode)) {
                    case 0:
                        return "1";
                    case 1:
                        return "0";
                    default:
                        return "";
                }
            }
            case 6: {
                // Falls back to the default_homepage string resource when no home page is stored.
                String defaultHomePage = LemonUtilities.appContext.getString(R.string.default_homepage);
                return AppData.preferences.prefs.getString("set_home_page", defaultHomePage);
            }
            case 7:
                return AppData.searchEngines.getDefaultEngineId();
            case 8: {
                // Academy and desktop builds default to desktop mode.
                boolean desktopByDefault = LemonUtilities.isAcademy() || LemonUtilities.isDesktop();
                // The result is inverted: "1" means desktop mode is off, so an academy build with
                // nothing stored reports "0".
                return toBoolString(!AppData.preferences.prefs.getBoolean("request_desktop_mode", desktopByDefault));
            }
            case 9:
                return toBoolString(AppData.preferences.prefs.getBoolean("block_popup_windows", true));
            case 10:
                // The ad blocker defaults to on only in incognito builds.
                return toBoolString(AppData.preferences.prefs.getBoolean("enable_ad_blocker", LemonUtilities.isIncognito()));
            case 11:
                return toBoolString(AppData.preferences.prefs.getBoolean("enable_save_password", true));
            case 12:
                // In this case and in the double-tap and global-buttons cases, a missing
                // preference falls back to ConfigResolver's value, which has its own default.
                return toBoolString(AppData.preferences.prefs.getBoolean("touch_visual_effects", ConfigResolver.getBoolean("touch_visual_effects", true)));
            case 13:
                // Cases 13 and 23 always report on, and case 18 always reports off.
                return "1";
            case 14:
                return toBoolString(AppData.preferences.prefs.getBoolean("enable_text_reflow", false));
            case 15:
                return toBoolString(AppData.preferences.prefs.getBoolean("enable_double_tap_to_zoom", ConfigResolver.getBoolean("enable_double_tap_to_zoom", true)));
            case 16: {
                String location = AppData.preferences.prefs.getString("download_to_where", "ASK");
                // THIS_DEVICE is treated as SHARED_STORAGE before the name is mapped to a storage
                // type; the stored default is ASK.
                return String.valueOf(EnumUtils.ordinal(EnumUtils.storageTypeOf(location.equals("THIS_DEVICE") ? "SHARED_STORAGE" : location)));
            }
            case 17:
                return toBoolString(AppData.preferences.prefs.getBoolean("mouse_trackpad", false));
            case 18:
                return "0";
            case 19:
                return toBoolString(AppData.preferences.prefs.getBoolean("enable_force_enable_zoom", false));
            case 20:
                return toBoolString(AppData.preferences.prefs.getBoolean("show_global_buttons", ConfigResolver.getBoolean("show_global_buttons", false)));
            case 21:
                return Integer.toString(AppData.preferences.prefs.getInt("academy_layout", 0));
            case 22: {
                SharedPreferences settingsPrefs = AppData.preferences.prefs;
                float fontSize;
                try {
                    fontSize = settingsPrefs.getFloat("customized_font_size", 16.0f);
                } catch (ClassCastException e) {
                    // Older versions stored the font size as an int
                    fontSize = settingsPrefs.getInt("customized_font_size", 16);
                }
                // Example: a stored int 18 is widened to 18.0 and sent as "18.0", and nothing
                // stored gives "16.0".
                return Float.toString(fontSize);
            }
            case 23:
                return toBoolString(true);
            case 24:
                // Only freemium builds read premium_mode_enabled; any other build reports "0".
                return toBoolString(LemonUtilities.isFreemium() ? AppData.preferences.prefs.getBoolean("premium_mode_enabled", false) : false);
            case 25:
                return AppData.preferences.getPremiumExpiry();
            case 26:
                return BrowserClient.nativeGetClientInfoSubscriptionEmail();
            default:
                // An ordinal without a case yields null, so callers must handle a missing value.
                return null;
        }
    }

    public static String toBoolString(boolean z) {
        return z ? "1" : "0";
    }

    /**
     * Observer callbacks held in listeners.
     */
    public interface Listener {
        void onPageChanged(ThemeMode from, ThemeMode to);

        void onDesktopModeChanged(boolean isDesktopMode);

        void onMousePadSettingChanged();

        void onGlobalButtonsSettingChanged();

        void onClosed();

        void onImportBookmarksRequested();

        void onUploadBookmarksRequested();

        void onToolbarUpdateRequested();
    }
}
