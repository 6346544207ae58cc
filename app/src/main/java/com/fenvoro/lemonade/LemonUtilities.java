/*
 * Static helpers that answer device, locale, storage, network and build-flavour questions from one
 * shared application context, most of them marked @CalledByNative so native code can query them.
 * Nearly every method dereferences appContext, so it must be assigned before the first call. Build
 * flavours are recognised only by substrings of the package name, and getClientType tests them in
 * a fixed order to pick one client label. getProxyList joins the system ProxySelector with a
 * per-process credential cache kept in savedProxySettings.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;

import com.fenvoro.app.PuffinActivity;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.chromium.base.annotations.CalledByNative;

import unnamed.BillingEvents;

public class LemonUtilities {
    public static String cachedLabel;
    /**
     * Credentials already resolved for HTTP proxies, matched by address and port in getProxyList.
     * Entries are only ever added by this class, never removed.
     */
    public static final ArrayList<ProxySetting> savedProxySettings = new ArrayList<>();
    public static EngineConfig cachedInstance = null;
    public static boolean enabled = false;
    public static int pendingCount = 0;
    /**
     * Application context read by nearly every method here; calling those methods while it is
     * still null throws a NullPointerException.
     */
    public static Context appContext = null;
    public static final FeatureConfig featureConfig = new FeatureConfig();
    public static final Pattern SCHEME_PATTERN = Pattern.compile("(?i)((?:http|https):\\/\\/|(?:inline|data|about|content|javascript|cloudmosa):)(.*)");
    public static Thread.UncaughtExceptionHandler defaultExceptionHandler = null;

    /**
     * A null argument is ignored and an IOException from close is swallowed, so this can be called
     * from finally blocks without a nested try.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    @CalledByNative
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @CalledByNative
    public static String getModel() {
        return Build.MODEL;
    }

    @CalledByNative
    public static String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        // A release string of exactly "N" is reported as "6.0.99"; every other release string
        // passes through unchanged.
        return release.equals("N") ? "6.0.99" : release;
    }

    @CalledByNative
    public static String getPackageName() {
        return appContext.getPackageName();
    }

    @CalledByNative
    public static String getTimezoneId() {
        return TimeZone.getDefault().getID();
    }

    @CalledByNative
    public static void killProcess() {
        // Ends the current process by its own pid, so code after a call to this should not expect
        // to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isLandscape() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE, so portrait, square and undefined orientations
        // all return false.
        return appContext.getResources().getConfiguration().orientation == 2;
    }

    @CalledByNative
    public static String getPublicPicturePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * Returns 1 when Wi-Fi is connected or connecting, -1 when only the mobile network is, and 0
     * when neither is or no ConnectivityManager exists. Wi-Fi wins when both are up.
     */
    @CalledByNative
    public static int usingWiFi() {
        Objects.toString(appContext);
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
        if (connectivityManager == null) {
            return 0;
        }
        boolean wifiConnected = true;
        // Network types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. Either lookup
        // may return null, which counts as not connected.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
        boolean mobileConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(1);
        if (networkInfo2 == null || !networkInfo2.isConnectedOrConnecting()) {
            wifiConnected = false;
        }
        return wifiConnected ? 1 : mobileConnected ? -1 : 0;
    }

    @CalledByNative
    public static String getCachePath() {
        return appContext.getCacheDir().getAbsolutePath();
    }

    /**
     * Builds a stable device identifier and then rewrites its last two characters as a checksum.
     * Plus builds first try the IMEI, or the MEID when there is no IMEI, on API 26 and later, and
     * getDeviceId before that. Any exception, such as a missing phone permission, falls back to
     * the composite below.
     */
    @CalledByNative
    public static String getDeviceId() {
        String deviceId;
        if (isPlus()) {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
            try {
                if (isSdkAtLeast(26)) {
                    deviceId = telephonyManager.getImei();
                    if (deviceId == null) {
                        deviceId = telephonyManager.getMeid();
                    }
                } else {
                    deviceId = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                deviceId = null;
            }
        } else {
            deviceId = null;
        }
        if (deviceId == null) {
            // The composite joins serial, Android ID, model and manufacturer. The package name is
            // appended except for freemium and TV builds and the two listed packages, so those
            // flavours get the same identifier across their packages on one device.
            deviceId = Build.SERIAL + Settings.Secure.getString(appContext.getContentResolver(), "android_id") + getModel() + getManufacturer();
            if (!isFreemium() && !isTV() && !appContext.getPackageName().contains("puffinTV.AIS") && !appContext.getPackageName().contains("puffinCloudStore.LAVA")) {
                deviceId = deviceId + appContext.getPackageName();
            }
        }
        String hash = BillingEvents.digest(deviceId);
        // The last two characters are replaced by a checksum of the rest.
        int length = hash.length() - 2;
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += Character.getNumericValue(hash.charAt(i));
        }
        // Worked example: if the digest without its last two characters were "1a", getNumericValue
        // gives 1 + 10 = 11, and 11 % 256 = 11. Since 11 is below 16 a "0" is padded, giving
        // "1a0b". The padding keeps the suffix exactly two hex digits.
        int checksum = sum % 256;
        StringBuilder sb = new StringBuilder(hash.substring(0, length));
        if (checksum <= 15) {
            sb.append("0");
        }
        sb.append(Integer.toHexString(checksum));
        // Lowercasing with Locale.ENGLISH keeps the result independent of the device language.
        return sb.toString().toLowerCase(Locale.ENGLISH);
    }

    /**
     * China builds always report "zh-cn". Otherwise the default locale becomes lowercase language
     * and country joined by a hyphen, so Locale.US gives "en-us".
     */
    @CalledByNative
    public static String getLocale() {
        if (isChinaBuild()) {
            return "zh-cn";
        }
        StringBuffer stringBuffer = new StringBuffer();
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language != null) {
            stringBuffer.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                stringBuffer.append("-");
                stringBuffer.append(country.toLowerCase());
            }
        } else {
            stringBuffer.append("en");
        }
        return stringBuffer.toString();
    }

    @CalledByNative
    public static String getUAOsCpu() {
        // Example: a release of "13" yields "Android 13", and an empty release yields "Android
        // 1.0".
        StringBuffer stringBuffer = new StringBuffer("Android ");
        String osVersion = getOsVersion();
        if (osVersion.length() > 0) {
            stringBuffer.append(osVersion);
        } else {
            stringBuffer.append("1.0");
        }
        return stringBuffer.toString();
    }

    @CalledByNative
    public static String getUAPlatform() {
        return new StringBuffer().append(Build.MODEL).append(" Build/").append(Build.ID).toString();
    }

    public static float getDensity() {
        return appContext.getResources().getDisplayMetrics().density;
    }

    public static int getDimensionPixels(int resource) {
        return appContext.getResources().getDimensionPixelSize(resource);
    }

    /**
     * Returns only the second entry of getExternalFilesDirs, a secondary volume such as removable
     * storage; the primary volume at index 0 is never used. Null comes back below API 23, with a
     * single volume, or when the second entry is null because that volume is unavailable.
     */
    public static String getExternalStoragePath() {
        File[] externalFilesDirs;
        if (isSdkAtLeast(23) && (externalFilesDirs = appContext.getExternalFilesDirs(null)).length > 1 && externalFilesDirs[1] != null) {
            return externalFilesDirs[1].getAbsolutePath();
        }
        return null;
    }

    /**
     * Lazily caches SharedHolder.helper. The holder class is initialised on first access, so its
     * DefaultConfig is not created until something first touches SharedHolder.
     */
    public static EngineConfig getSharedInstance() {
        if (cachedInstance == null) {
            cachedInstance = SharedHolder.helper;
        }
        return cachedInstance;
    }

    /**
     * Prefers the secondary external volume and falls back to the shared config's default path
     * when getExternalStoragePath returns null.
     */
    public static String getStoragePath() {
        String externalStoragePath = getExternalStoragePath();
        if (externalStoragePath == null) {
            externalStoragePath = getSharedInstance().getDefaultStoragePath();
        }
        return externalStoragePath;
    }

    public static String getActivityName() {
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
            // "Puffin" is returned when the key is absent or the package lookup fails.
            return appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 128).metaData.getString("com.fenvoro.string.ACTIVITY_NAME", "Puffin");
        } catch (PackageManager.NameNotFoundException e) {
            return "Puffin";
        }
    }

    public static int getVersionCode() {
        try {
            // Any failure is reported as version 0 rather than thrown.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A BitmapDrawable's own bitmap is returned without copying, so changes to it show in the
     * drawable. Any other drawable is rendered into a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, are rendered
        // into a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's own bounds, which stay at the bitmap size after this
        // method returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Deletes children before their directory because File.delete fails on a non-empty directory.
     * Delete failures are ignored and not reported.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                deleteRecursively(new File(file, children[i]));
            }
        }
        file.delete();
    }

    // Returns a context whose configuration uses the given screen density.
    public static ContextWrapper wrapWithDensity(Context context, int densityDpi) {
        // From API 24 a new configuration context carries the density. Before that, the shared
        // Resources of the given context are updated in place, so the change is visible through
        // the original context too.
        if (Build.VERSION.SDK_INT >= 24) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.densityDpi = densityDpi;
            context = context.createConfigurationContext(configuration);
        } else {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.densityDpi = densityDpi;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return new ContextWrapper(context);
    }

    public static void openStorePage(PuffinActivity activity) {
        try {
            Intent intent = new Intent();
            String marketUrl = "market://details?id=" + appContext.getPackageName();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(marketUrl));
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static int getColorCompat(int resource) {
        // The two-argument getColor exists from API 23; passing a null theme resolves the colour
        // without theme attributes.
        if (isSdkAtLeast(23)) {
            return appContext.getResources().getColor(resource, null);
        }
        return appContext.getResources().getColor(resource);
    }

    /**
     * Sums getTop up the parent chain until the content view, so the result is relative to
     * android.R.id.content, not to the screen. The view must lie inside the content view,
     * otherwise the walk reaches the root, whose parent is not a View.
     */
    public static int getAbsoluteTop(View view) {
        if (view == view.getRootView().findViewById(android.R.id.content)) {
            return 0;
        }
        return view.getTop() + getAbsoluteTop((View) view.getParent());
    }

    public static float dipToPixels(int dip) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 10 dip at density 2.0 becomes 20.0 pixels.
        return TypedValue.applyDimension(1, dip, appContext.getResources().getDisplayMetrics());
    }

    @CalledByNative
    public static boolean isNetworkReachable() {
        NetworkInfo activeNetworkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
        // False when the ConnectivityManager is missing, there is no active network, or the active
        // network is not available. Only availability is tested, not whether it is connected.
        return (connectivityManager == null || (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) == null || !activeNetworkInfo.isAvailable()) ? false : true;
    }

    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * Desktop builds always count as tablets; otherwise a smallest width of at least 600dp
     * decides.
     */
    public static boolean isTablet() {
        if (isDesktop()) {
            return true;
        }
        return appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    private static native int akwk(int i);

    /**
     * The main package must match exactly, ignoring case, but any package containing the debug id
     * also counts.
     */
    public static boolean isPuffinMain() {
        return appContext.getPackageName().equalsIgnoreCase("com.fenvoro.puffin") || appContext.getPackageName().contains("com.fenvoro.puffin.debug");
    }

    public static boolean isChinaBuild() {
        return appContext.getPackageName().equals("com.fenvoro.puffin.china") || appContext.getPackageName().equals("com.fenvoro.puffin.china.debug");
    }

    /**
     * Like the other flavour tests here, these are substring checks on the package name, so one
     * package can satisfy several of them. Callers that need a single answer must order the tests,
     * as getClientType does.
     */
    public static boolean isCloudAppsBuild() {
        return appContext.getPackageName().contains("puffinCloudappsPaid") || appContext.getPackageName().contains("puffinCloudappsDemo") || appContext.getPackageName().contains("puffinCloudStore.LAVA") || appContext.getPackageName().contains("puffinCloudStore.Demo");
    }

    public static boolean isAcademy() {
        return appContext.getPackageName().contains("puffinAcademy");
    }

    public static boolean isCloudBrowser() {
        return appContext.getPackageName().contains("puffinCloudBrowser");
    }

    public static boolean isDesktop() {
        return appContext.getPackageName().contains("puffinDesktop");
    }

    public static boolean isDesktopAis() {
        return appContext.getPackageName().contains("puffinDesktop.AIS");
    }

    public static boolean isFacebook() {
        return appContext.getPackageName().contains("puffinFB");
    }

    public static boolean isIncognito() {
        return appContext.getPackageName().contains("puffinIncognito");
    }

    public static boolean isFreemium() {
        return appContext.getPackageName().contains("puffinFree") || appContext.getPackageName().contains("puffinx");
    }

    public static boolean isPlus() {
        return appContext.getPackageName().contains("puffinPlus");
    }

    public static FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    /**
     * IoT devices (Android's embedded device type) have no user at the screen to answer popups or
     * prompts.
     */
    public static boolean isIotDevice() {
        return appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_EMBEDDED);
    }

    /**
     * Permission prompts are suppressed exactly when isIotDevice is true.
     */
    public static boolean isPermissionRequestDisabled() {
        return isIotDevice();
    }

    public static boolean isDevBuild() {
        return appContext.getPackageName().endsWith(".debug");
    }

    public static boolean isBetaBuild() {
        return appContext.getPackageName().endsWith(".beta");
    }

    public static boolean isLiteMode() {
        return appContext.getPackageName().contains("puffinLite");
    }

    public static boolean isTV() {
        return appContext.getPackageName().contains("puffinTV");
    }

    /**
     * Joins every locale bundled in the system assets with commas and no trailing comma, so three
     * locales give two commas and an empty list gives "". This is the asset list, not the user's
     * preferred languages.
     */
    @CalledByNative
    public static String getAcceptLanguages() {
        appContext.getResources();
        StringBuilder sb = new StringBuilder();
        String[] allLocales = Resources.getSystem().getAssets().getLocales();
        int length = allLocales.length;
        for (int i = 0; i < length; i++) {
            sb.append(allLocales[i]);
            if (i != allLocales.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @CalledByNative
    public static String getClientVersion() {
        try {
            // Returns versionName, or "" when the package lookup fails.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Picks one client label by testing flavours in order, where the first match wins and "" means
     * none matched. Order matters where names overlap: "puffinDesktop.AIS" also contains
     * "puffinDesktop", so isDesktopAis is tested first, and the specific puffinTV variants come
     * before the generic isTV test.
     */
    @CalledByNative
    public static String getClientType() {
        if (isPuffinMain()) {
            return "lemon";
        }
        if (isFreemium()) {
            return "lemon_freemium";
        }
        if (isPlus()) {
            return "lemon_plus";
        }
        if (appContext.getPackageName().contains("puffinCloudappsPaid")) {
            return "lemon_cloudapps_freemium";
        }
        if (appContext.getPackageName().contains("puffinCloudappsDemo")) {
            return "lemon_cloudapps_demo";
        }
        if (appContext.getPackageName().contains("puffinCloudStore.LAVA")) {
            return "lemon_cloudstore_lava";
        }
        if (appContext.getPackageName().contains("puffinCloudStore.Demo")) {
            return "lemon_cloudstore_demo";
        }
        if (isIncognito()) {
            return "lemon_incognito_freemium";
        }
        if (appContext.getPackageName().contains("puffinWorkspace")) {
            return "lemon_workspace";
        }
        // puffinLite packages share the "lemon_freemium" label with isFreemium packages.
        if (appContext.getPackageName().contains("puffinLite")) {
            return "lemon_freemium";
        }
        if (isFacebook()) {
            return "lemon_fb";
        }
        if (isAcademy()) {
            return "lemon_academy";
        }
        if (isDesktopAis()) {
            return "lemon_desktop_ais";
        }
        if (isDesktop()) {
            return "lemon_desktop_demo";
        }
        if (isChinaBuild()) {
            return "lemon_china";
        }
        if (appContext.getPackageName().contains("puffinFor")) {
            return "lemon_xyz";
        }
        if (appContext.getPackageName().contains("puffinTV.AIS")) {
            return "lemon_tv_ais";
        }
        if (appContext.getPackageName().contains("puffinTV.YouTube.AIS")) {
            return "lemon_tv_youtube_ais";
        }
        if (appContext.getPackageName().contains("puffinTV.YouTube")) {
            return "lemon_tv_youtube";
        }
        if (appContext.getPackageName().contains("puffinTV.Demo")) {
            return "lemon_tv_demo";
        }
        if (appContext.getPackageName().contains("puffinTV.CloudApps")) {
            return "lemon_tv_cloud_apps";
        }
        // Any TV package on an Amazon-branded device gets the Fire OS label, unless an earlier TV
        // variant already matched.
        if (appContext.getPackageName().contains("puffinTV.FireOS") || (isTV() && Build.BRAND.equals("Amazon"))) {
            return "lemon_tv_fireos_freemium";
        }
        if (isTV()) {
            return "lemon_tv_freemium";
        }
        // Cloud browser packages also need "Demo" or "LAVA" in the name; one with neither falls
        // through to the later checks.
        if (isCloudBrowser() && appContext.getPackageName().contains("Demo")) {
            return "lemon_cloudbrowser_demo";
        }
        if (isCloudBrowser() && appContext.getPackageName().contains("LAVA")) {
            return "lemon_cloudbrowser_lava";
        }
        if (appContext.getPackageName().contains("puffinChatGPT")) {
            return "lemon_chatgpt";
        }
        if (appContext.getPackageName().contains("puffinCloudPhone")) {
            return "lemon_cloudphone_freemium";
        }
        return "";
    }

    /**
     * Lists the proxies the system selector picks for url, in the selector's order, leaving out
     * DIRECT entries. HTTP entries get type 1 with address, port and credentials; SOCKS entries
     * get type 3 and nothing else.
     */
    @CalledByNative
    public static ProxySetting[] getProxyList(String url) {
        URI uri;
        ProxySelector proxySelector = ProxySelector.getDefault();
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            // Fall back to the scheme and host part of the URL.
            int indexOf = url.indexOf("://") + 3;
            String substring = url.substring(indexOf);
            try {
                uri = URI.create(url.substring(0, indexOf + substring.indexOf("/") + 1));
            } catch (IllegalArgumentException ignored) {
                return new ProxySetting[0];
            }
        }
        List<Proxy> proxies = proxySelector.select(uri);
        int count = 0;
        for (int i = 0; i < proxies.size(); i++) {
            if (proxies.get(i).type() != Proxy.Type.DIRECT) {
                count++;
            }
        }
        // Proxy.Type has only DIRECT, HTTP and SOCKS, so counting the non-DIRECT entries sizes the
        // array exactly for the two cases filled below.
        ProxySetting[] proxySettingArr = new ProxySetting[count];
        int index = 0;
        for (int i = 0; i < proxies.size(); i++) {
            Proxy next = proxies.get(i);
            switch (next.type()) {
                case HTTP:
                    proxySettingArr[index] = new ProxySetting();
                    proxySettingArr[index].mType = 1;
                    String address = next.address().toString();
                    // Text before the first colon of the address's string form becomes mAddress
                    // and the rest is parsed as the port. Without a colon, the port is left unset.
                    int indexOf2 = address.indexOf(":");
                    if (indexOf2 != -1) {
                        proxySettingArr[index].mAddress = next.address().toString().substring(0, indexOf2);
                        proxySettingArr[index].mPort = Integer.parseInt(next.address().toString().substring(indexOf2 + 1));
                    } else {
                        proxySettingArr[index].mAddress = next.address().toString();
                    }
                    boolean found = false;
                    // Credentials cached by an earlier call for the same address and port are
                    // reused.
                    for (int j = 0; j < savedProxySettings.size(); j++) {
                        ProxySetting saved = savedProxySettings.get(j);
                        if (proxySettingArr[index].mAddress.equals(saved.mAddress) && proxySettingArr[index].mPort == saved.mPort) {
                            proxySettingArr[index].mUsername = saved.mUsername;
                            proxySettingArr[index].mPassword = saved.mPassword;
                            found = true;
                            break;
                        }
                    }
                    // On a cache miss, username and password are fetched with keys ending ":U" and
                    // ":P", and a separate copy is cached so later calls skip the lookup. With no
                    // BrowserClient instance, nothing is fetched or cached.
                    if (!found && BrowserClient.sInstance != null) {
                        proxySettingArr[index].mUsername = BrowserClient.sInstance.lcd(proxySettingArr[index].mAddress + ":" + proxySettingArr[index].mPort + ":U");
                        proxySettingArr[index].mPassword = BrowserClient.sInstance.lcd(proxySettingArr[index].mAddress + ":" + proxySettingArr[index].mPort + ":P");
                        ProxySetting copy = new ProxySetting();
                        copy.mType = proxySettingArr[index].mType;
                        copy.mAddress = proxySettingArr[index].mAddress;
                        copy.mPort = proxySettingArr[index].mPort;
                        copy.mUsername = proxySettingArr[index].mUsername;
                        copy.mPassword = proxySettingArr[index].mPassword;
                        savedProxySettings.add(copy);
                    }
                    index++;
                    break;
                case SOCKS:
                    proxySettingArr[index] = new ProxySetting();
                    proxySettingArr[index].mType = 3;
                    index++;
                    break;
                default:
                    break;
            }
        }
        return proxySettingArr;
    }

    /**
     * Holder whose static field is created when the class is first initialised; getSharedInstance
     * reads it.
     */
    public static final class SharedHolder {
        public static final EngineConfig.DefaultConfig helper = new EngineConfig.DefaultConfig();
    }
}
