/*
 * Checks under Robolectric that the page codes StartPageSettings.getSettingValue reports match
 * what AppPreferences stores. Tests either make raw edits to prefs, which is the SharedPreferences
 * object inside AppData.preferences, or go through AppPreferences setters, then read back on the
 * page side. setUp reassigns the statics LemonUtilities.appContext and AppData.preferences before
 * building StartPageSettings. The last test runs ActivityLifecycleTracker.initNative to check that
 * start-up fills AppData and migrates old keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The settings page reads the app preferences through StartPageSettings and writes them through
 * AppPreferences: defaults, keys and the enum codes on both sides must agree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsRulesTest {
    private Application app;
    private SharedPreferences prefs;
    private StartPageSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so these statics are reassigned every
        // time.
        LemonUtilities.appContext = app;
        AppData.preferences = new AppPreferences(app);
        prefs = AppData.preferences.prefs;
        settings = new StartPageSettings(app);
    }

    @Test
    public void defaultsShownOnTheSettingsPage() {
        // With nothing stored, each key reports its default as page text, numeric ones included.
        assertEquals("light", settings.getSettingValue("theme"));
        assertEquals("3", settings.getSettingValue("dataSavingsFlashQuality"));
        assertEquals("1", settings.getSettingValue("dataSavings"));
        assertEquals("0.5", settings.getSettingValue("dataSavingsImageQuality"));
        assertEquals("0", settings.getSettingValue("start"));
        assertEquals("0", settings.getSettingValue("newTabType"));
        assertEquals("0", settings.getSettingValue("downloadDestination"));
        assertEquals("1", settings.getSettingValue("sitePreference"));
        assertEquals("1", settings.getSettingValue("blockPopUps"));
        assertEquals("0", settings.getSettingValue("enableAdBlocker"));
        assertEquals("16.0", settings.getSettingValue("customizedFontSize"));
        // Not a page key: the tab grid scale default comes straight from AppPreferences as an int.
        assertEquals(3, AppData.preferences.getAllTabsScale());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownSettingKeyIsRejected() {
        settings.getSettingValue("noSuchSetting");
    }

    @Test
    public void storedValuesMapToPageCodes() {
        // Stored forms are enum names and raw types, while the page wants short codes: DARK gives
        // "dark", NEW_TAB and HOMEPAGE give "1", the int 18 gives "18.0", and desktop mode on
        // turns sitePreference from its default "1" to "0".
        prefs.edit().putString("puffin_5_color_theme", "DARK").putString("download_to_where", "THIS_DEVICE")
                .putString("SETTINGS_START_TAB_OPTION", "NEW_TAB").putString("new_tab_mode", "HOMEPAGE")
                .putInt("customized_font_size", 18).putBoolean("request_desktop_mode", true).commit();
        assertEquals("dark", settings.getSettingValue("theme"));
        // The legacy THIS_DEVICE location reads as shared storage.
        assertEquals("1", settings.getSettingValue("downloadDestination"));
        assertEquals("1", settings.getSettingValue("start"));
        assertEquals("1", settings.getSettingValue("newTabType"));
        assertEquals("18.0", settings.getSettingValue("customizedFontSize"));
        assertEquals("0", settings.getSettingValue("sitePreference"));
        // An unknown stored theme falls back to the default instead of failing.
        prefs.edit().putString("puffin_5_color_theme", "SEPIA").commit();
        assertEquals(ThemeMode.DEFAULT, AppData.preferences.getColorTheme());
    }

    /**
     * Quality 1 to 3 is sent to the page as "1", "3" and "5", and the stored name must sit in the
     * engine's table where BrowserClient.loadSettings (5 - 2 * index) gives that same number.
     */
    @Test
    public void flashQualityNamesAgreeWithTheEngineTable() {
        String[] engineNames = app.getResources().getStringArray(R.array.pref_flash_quality_values);
        for (int quality = 1; quality <= 3; quality++) {
            AppData.preferences.setFlashQuality(quality);
            // A missing or unknown name gives -1, which the next assert rejects before the formula
            // uses it.
            int index = Arrays.asList(engineNames).indexOf(prefs.getString("flash_quality", null));
            assertTrue(index >= 0);
            // Traced: index 0 gives "5", index 1 gives "3" and index 2 gives "1". So quality 1
            // must be stored under the table's third name and quality 3 under its first.
            assertEquals(String.valueOf(5 - 2 * index), settings.getSettingValue("dataSavingsFlashQuality"));
            assertEquals(quality, AppData.preferences.getFlashQuality());
        }
    }

    @Test
    public void unreadableFlashQualityIsRepaired() {
        // These names are written directly, bypassing setFlashQuality: "LOW" must read as quality
        // 1 and page "1", and "ULTRA" as quality 3 and page "5".
        prefs.edit().putString("flash_quality", "LOW").commit();
        assertEquals(1, AppData.preferences.getFlashQuality());
        assertEquals("1", settings.getSettingValue("dataSavingsFlashQuality"));
        prefs.edit().putString("flash_quality", "ULTRA").commit();
        assertEquals(3, AppData.preferences.getFlashQuality());
        assertEquals("5", settings.getSettingValue("dataSavingsFlashQuality"));
    }

    @Test
    public void imageCompressionOccasionDrivesTheCompressionSwitch() {
        // The occasion is stored one below the argument (1 as 0, 4 as 3), and
        // enable_image_compression follows it: off with page "2" for 1, on with page "0" for 4.
        // The -1 and opposite boolean defaults make a missing key fail.
        AppData.preferences.setImageCompressionOccasion(1);
        assertEquals(0, prefs.getInt("image_compression_occasion", -1));
        assertFalse(prefs.getBoolean("enable_image_compression", true));
        assertEquals("2", settings.getSettingValue("dataSavings"));
        AppData.preferences.setImageCompressionOccasion(4);
        assertEquals(3, prefs.getInt("image_compression_occasion", -1));
        assertTrue(prefs.getBoolean("enable_image_compression", false));
        assertEquals("0", settings.getSettingValue("dataSavings"));
    }

    /**
     * Every value the settings page writes through ChestnutClient reads back unchanged.
     */
    @Test
    public void pageWritesReadBackThroughTheSameKeys() {
        // Installs the settings object as ChestnutClient's static delegate before the client is
        // built.
        ChestnutClient.delegate = settings;
        ChestnutClient client = new ChestnutClient(app, "");
        // dataSavings and dataSavingsFlashQuality are each written twice with different values, so
        // a write that left the old value in place fails the second read-back.
        String[][] writes = {{"dataSavings", "2"}, {"dataSavings", "0"}, {"dataSavingsFlashQuality", "5"},
                {"dataSavingsFlashQuality", "1"}, {"dataSavingsImageQuality", "0.37"}, {"start", "1"},
                {"newTabType", "1"}, {"newTabTypeUrl", "http://example.test/"}, {"downloadDestination", "4"},
                {"blockPopUps", "0"}, {"forceEnableZoom", "1"}, {"customizedFontSize", "20.0"}, {"theme", "dark"}};
        for (String[] write : writes) {
            client.setSettingNativeCallback(write[0], write[1]);
            // Runs whatever the write queued on the main looper before the read-back.
            shadowOf(Looper.getMainLooper()).idle();
            // The key doubles as the assert message, naming the write that failed.
            assertEquals(write[0], write[1], client.getSettingNativeCallback(write[0]));
        }
    }

    /**
     * At start the controller fills AppData and moves an old data-savings mode into the
     * compression settings once: OPTIMIZE means level 17, compression always on and the lowest
     * flash quality.
     */
    @Test
    public void startFillsAppDataAndMigratesOldSettings() {
        // Old-style values: the data-savings mode key that start-up should consume, and a
        // SPEED_DIAL new tab mode.
        prefs.edit().putString("settings_data_savings_mode", "OPTIMIZE").putString("new_tab_mode", "SPEED_DIAL").commit();
        new ActivityLifecycleTracker(app).initNative(new Intent());
        assertNotNull(AppData.searchEngines);
        assertNotNull(AppData.bookmarks);
        assertNotNull(AppData.readingList);
        assertEquals(17, prefs.getInt("image_compression_level", 0));
        // "0" is the data-savings code that the occasion test pairs with compression switched on.
        assertEquals("0", settings.getSettingValue("dataSavings"));
        assertEquals("1", settings.getSettingValue("dataSavingsFlashQuality"));
        // SPEED_DIAL reads as "0", the same new tab type as with nothing stored.
        assertEquals("0", settings.getSettingValue("newTabType"));
        assertFalse(prefs.contains("settings_data_savings_mode"));
    }
}
