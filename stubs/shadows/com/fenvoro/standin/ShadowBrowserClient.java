// Stand-in for the native half of com.fenvoro.lemonade.BrowserClient (the engine's client
// connection): see StandInEngine.
package com.fenvoro.standin;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@Implements(className = "com.fenvoro.lemonade.BrowserClient", isInAndroidSdk = false)
public class ShadowBrowserClient {
    @RealObject
    Object realClient;

    static StandInEngine engine() {
        return StandInEngine.instance;
    }

    @Resetter
    public static void reset() {
        StandInEngine.reset();
    }

    // ---- start-up and connection ----

    @Implementation
    protected void nni(String configFile, Context context, boolean isFirstLaunch) {
        engine().record("nni", configFile, isFirstLaunch);
        engine().client = realClient;
        engine().context = context;
    }

    @Implementation
    protected void startEngine() {
        engine().record("startEngine");
        engine().start(realClient, engine().context);
    }

    /** The bookmarks the app exported for the engine, as XML. */
    @Implementation
    protected void rbe(String bookmarksXml) {
        engine().clientData.put("bookmarks", bookmarksXml);
    }

    @Implementation
    protected void refreshUci() {
        engine().record("refreshUci");
    }

    @Implementation
    protected void applyTimeout(int timeoutMs) {
        engine().clientData.put("timeout", String.valueOf(timeoutMs));
    }

    /** The session is dropped; the next connect starts a new one. */
    @Implementation
    protected void clearSessionState() {
        engine().record("clearSessionState");
        engine().connected = false;
    }

    @Implementation
    protected static void setVideoFilteringEnabled(boolean enabled) {
        engine().clientData.put("video_filtering", String.valueOf(enabled));
    }

    /** Reconnect. */
    @Implementation
    protected void orc() {
        engine().record("orc");
        engine().connect();
    }

    /** Restart of the client after a stop. */
    @Implementation
    protected void rc() {
        engine().record("rc");
        engine().connect();
    }

    /** Stops the client's current work (a video takes over, or the app goes to the background). */
    @Implementation
    protected void sc() {
        engine().record("sc");
    }

    /** The stand-in checks no licence: the call is recorded and nothing is granted or refused. */
    @Implementation
    protected void checkLicense() {
        engine().record("checkLicense");
    }

    // ---- pages ----

    @Implementation
    protected void createPage(String url, int width, int height, int pageId, int type, int flags,
            boolean overlayFloat, boolean incognito) {
        engine().record("createPage", url, width, height, pageId, type, flags, overlayFloat, incognito);
        engine().createPage(incognito, overlayFloat, flags, url, null, null, 0);
    }

    @Implementation
    protected void rstsrp(int currentIndex, String[] titles, String[] urls, int width, int height,
            int pageId, int flags, boolean incognito) {
        engine().record("rstsrp", currentIndex, urls, width, height, pageId, flags, incognito);
        engine().createPage(incognito, false, flags, null, urls, titles, currentIndex);
    }

    // ---- settings and data the client keeps ----

    /** Saves client data (proxy credentials are kept under "address:port:U" and ":P"). */
    @Implementation
    protected void scd(String key, String value) {
        engine().clientData.put(key, value);
    }

    @Implementation
    protected String lcd(String key) {
        String value = engine().clientData.get(key);
        return value != null ? value : "";
    }

    @Implementation
    protected static void spde(String key, String value) {
        engine().pivotData.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    /** The pivot values stored under key, in the order they were set. */
    @Implementation
    protected String[] qpd(String key) {
        ArrayList<String> values = engine().pivotData.get(key);
        return values != null ? values.toArray(new String[0]) : new String[0];
    }

    @Implementation
    protected void nativeSetProxyAuthentication(String username, String password) {
        engine().record("nativeSetProxyAuthentication", username);
        engine().clientData.put("proxy:U", username);
        engine().clientData.put("proxy:P", password);
    }

    @Implementation
    protected void sp(double latitude, double longitude, double altitude, float accuracy,
            float bearing, float speed, long time) {
        engine().record("sp", latitude, longitude);
        engine().clientData.put("location", latitude + "," + longitude);
    }

    @Implementation
    protected void sdo(int degree) {
        engine().clientData.put("orientation", String.valueOf(degree));
    }

    /** Data the client has loaded, which the stand-in also counts for the server (no compression). */
    @Implementation
    protected long gcdu() {
        return engine().bytesLoaded;
    }

    @Implementation
    protected long gsdu() {
        return engine().bytesLoaded;
    }

    /** The engine's log, as the client's log file. */
    @Implementation
    protected byte[] gcle() {
        return String.join("\n", engine().calls).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected void wsl(String type, String message) {
        engine().record("wsl", type, message);
    }

    /** The stand-in has no server account: no puffin id, no premium, no IAP receipt. */
    @Implementation
    protected String gpi() {
        return "";
    }

    /** The pivot data (what plays the server sets in pivotData) is there once connected. */
    @Implementation
    protected boolean iprq() {
        return engine().connected;
    }

    @Implementation
    protected boolean iire() {
        return false;
    }

    @Implementation
    protected static String gct() {
        return "standin";
    }

    /** Server hosts are this machine (system property standin.host); callers add the scheme. */
    @Implementation
    protected static String nativeGetWebHostServer() {
        return System.getProperty("standin.host", "localhost");
    }

    @Implementation
    protected static String nativeGetNPServer() {
        return System.getProperty("standin.host", "localhost");
    }

    @Implementation
    protected static String nativeGetClientInfoSubscriptionEmail() {
        return "";
    }

    @Implementation
    protected static void ad(String packInfo) {
        engine().record("ad", packInfo);
    }

    // ---- requests answered or forwarded to the engine ----

    /** Purchase data is recorded only; the stand-in verifies nothing. */
    @Implementation
    protected void setSitePermissionData(String packageName, String productId, String token) {
        engine().record("setSitePermissionData", packageName, productId);
    }

    /** The stand-in renders no icons, so every favicon request fails (status 1). */
    @Implementation
    protected void ffav(int requestId, String url, String path) {
        engine().record("ffav", url);
        engine().post(realClient, "executeFaviconCallback", requestId, 1, "");
    }

    @Implementation
    protected void nrawm(long nativeCallback, String reply, String error) {
        engine().record("nrawm", nativeCallback, reply, error);
    }

    @Implementation
    protected void nativeClearAutocompleteData() {
        engine().record("nativeClearAutocompleteData");
    }

    @Implementation
    protected void nativeRevokePermission(int permission) {
        engine().record("nativeRevokePermission", permission);
    }

    @Implementation
    protected void nativeRespodServerNotResponding(boolean exitIncognito, boolean restart) {
        engine().record("nativeRespodServerNotResponding", exitIncognito, restart);
        if (restart) engine().connect();
    }

    /** Clears browsing data (cache). */
    @Implementation
    protected void d() {
        engine().record("d");
        engine().bytesLoaded = 0;
    }

    /** Resets cookies and session state. */
    @Implementation
    protected void e() {
        engine().record("e");
    }

    @Implementation
    protected void csp() {
        engine().record("csp");
    }

    @Implementation
    protected void cd2ct() {
        engine().record("cd2ct");
    }

    @Implementation
    protected void cat() {
        engine().record("cat");
    }
}
