/*
 * Wraps the app's default SharedPreferences. The constructor registers this object as the change
 * listener and keeps one shared Editor. Every save helper writes through that editor and calls
 * apply, so writes finish asynchronously. Getters map stored enum names back to values and fall
 * back to defaults on names they do not recognise. Any preference change, from here or elsewhere,
 * makes the browser client reload its settings when an instance exists.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AppPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefs = preferences;
        // Registering before any save means the default written just below already triggers
        // onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
        this.editor = preferences.edit();
        // The default is written only once, while the key is absent. It is true only when
        // pendingCount is nonzero and neither isPlus nor isCloudAppsBuild holds.
        if (!preferences.contains("show_global_buttons")) {
            saveBoolean("show_global_buttons", (LemonUtilities.pendingCount == 0 || LemonUtilities.isPlus() || LemonUtilities.isCloudAppsBuild()) ? false : true);
        }
    }

    public final int getAllTabsScale() {
        return EnumNames.allTabsScaleFromName(prefs.getString("AllTabsScale", "ONE"));
    }

    public final ThemeMode getColorTheme() {
        // Incognito defaults to DARK. A stored name that is not a ThemeMode constant also yields
        // that default instead of throwing.
        ThemeMode defaultTheme = LemonUtilities.isIncognito() ? ThemeMode.DARK : ThemeMode.DEFAULT;
        String name = prefs.getString("puffin_5_color_theme", defaultTheme.name());
        try {
            return ThemeMode.valueOf(name);
        } catch (IllegalArgumentException e) {
            return defaultTheme;
        }
    }

    public final int getFlashQuality() {
        String savedQuality = prefs.getString("flash_quality", "MEDIUM");
        try {
            return EnumUtils.flashQualityFromName(savedQuality);
        } catch (IllegalArgumentException e) {
            // Unparseable stored value: fall back and store a valid one.
            int i = 3;
            // Only the exact string LOW keeps quality 1. Every other unparseable name becomes 3.
            if (savedQuality.equals("LOW")) i = 1;
            setFlashQuality(i);
            return i;
        }
    }

    public final String getPremiumExpiry() {
        // Non-freemium builds return an empty string. An expiry that was never stored reads as 0,
        // which formats as the epoch instant in the default time zone.
        if (!LemonUtilities.isFreemium()) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        long time = LemonUtilities.isFreemium() ? prefs.getLong("premium_mode_expiry_time", 0) : 0;
        calendar.setTimeInMillis(time);
        return new SimpleDateFormat("dd MMM yyyy").format(calendar.getTime());
    }

    public final void saveBoolean(String str, boolean z) {
        editor.putBoolean(str, z);
        editor.apply();
    }

    /**
     * The arguments come value first, then key, unlike saveString and saveBoolean.
     */
    public final void saveInt(int i, String str) {
        editor.putInt(str, i);
        editor.apply();
    }

    public final void saveString(String str, String str2) {
        editor.putString(str, str2);
        editor.apply();
    }

    public final void setFlashQuality(int i) {
        saveString("flash_quality", EnumUtils.flashQualityName(i));
    }

    public final void setImageCompressionOccasion(int i) {
        // An argument of 0 throws a NullPointerException. Other values are stored shifted down by
        // one.
        if (i == 0) {
            throw null;
        }
        saveInt(i - 1, "image_compression_occasion");
        // Re-reads the value just stored (default 2) and uses it as an index into
        // EnumUtils.values(4); compression is enabled unless that entry equals 1. For example, i =
        // 3 stores 2, and compression then depends on element 2.
        int occasion = prefs.getInt("image_compression_occasion", 2);
        saveBoolean("enable_image_compression", EnumUtils.values(4)[occasion] != 1);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // The reload runs for every key change, so each save helper call causes a reload while a
        // BrowserClient instance exists.
        BrowserClient browserClient = BrowserClient.sInstance;
        if (browserClient != null) {
            browserClient.loadSettings();
        }
    }
}
