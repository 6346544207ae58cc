/*
 * Connects the native browser engine to the Android app. Native code calls the NativeCallback
 * methods here to read settings, device metrics, credentials and preferences, and to report
 * connection, download, upgrade, sync and web-message events, which go out to the matching
 * ObserverList listeners or, for purchase and subscription answers, to ObserverRegistry. The
 * constructor captures the display rotation, fills mSettings from preferences, calls nni, records
 * the first launch time and installs the clipboard and web-notification singletons. Work requested
 * while the client is not connected is remembered in the mPending flags and replayed when a
 * connect result arrives. Async web messages, proxy challenges and the four built-in web
 * notifications are posted to mHandler, the Handler bound to the constructing thread's Looper, and
 * the answers go back to native code through methods such as nrawm and
 * nativeSetProxyAuthentication.
 */
package com.fenvoro.lemonade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;
import com.fenvoro.puffinPlus.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.chromium.base.Callback;
import org.chromium.base.ContentUriUtils;
import org.chromium.base.MemoryPressureListener;
import org.chromium.base.ObserverList;
import org.chromium.base.Promise;
import org.chromium.base.annotations.CalledByNative;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GooglePlayServices;
import unnamed.PlayServicesConstants;
import unnamed.SubscriptionEvent;
import unnamed.HideKeyboardTask;
import unnamed.AppUtils;
import unnamed.BrowserContext;
import unnamed.EnumUtils;
import unnamed.FreemiumEvent;
import unnamed.ObserverRegistry;
import unnamed.EnterTheaterTask;
import unnamed.AppLifecycleController;
import unnamed.LeaveTheaterTask;
import unnamed.ShowKeyboardTask;
import unnamed.ClientStateTracker;
import unnamed.WebNotificationManager;
import unnamed.FileProviderUtilImpl;
import unnamed.IapVerificationEvent;
import unnamed.DataUsageTracker;
import unnamed.FaviconRequest;
import unnamed.ResolveSuccessCallback;
import unnamed.ResolveFailureCallback;
import unnamed.BindRunnable;
import unnamed.ClipboardUtil;

/**
 * The class is also registered with LocationManager as the receiver of location updates; of the
 * LocationListener methods, only onLocationChanged does any work.
 */
public class BrowserClient implements LocationListener {
    public static BrowserClient sInstance;
    /**
     * Holds the host:port of the proxy whose stored credentials handleProxyAuth last applied by
     * itself. It is reset to null on every connect, so stored credentials get one automatic try
     * per proxy per connection before the listeners are asked.
     */
    public String mProxyKey;
    /**
     * A page prepared in advance for the next createBrowserPageNativeCallback call, which returns
     * it and sets this back to null so it is handed out only once.
     */
    public PuffinPage mPendingPage;
    /**
     * Holds the result of the latest onClientPollNetworkConnectionNativeCallback poll; nothing
     * else in this class writes it.
     */
    public boolean mNetworkAvailable;
    public int mTimeoutMs = 5000;
    private long mNativeClass = 0L;

    public final ObserverList<ClientStateListener> mClientObservers =
            new ObserverList<ClientStateListener>();

    public final ObserverList<ServerListener> mServerObservers =
            new ObserverList<ServerListener>();

    public final ObserverList<DownloadListener> mDownloadObservers =
            new ObserverList<DownloadListener>();

    public final ObserverList<PivotDataListener> mPivotDataObservers =
            new ObserverList<PivotDataListener>();

    public final ObserverList<PuffinIdListener> mPuffinIdObservers =
            new ObserverList<PuffinIdListener>();

    public final ObserverList<FreemiumListener> mFreemiumObservers =
            new ObserverList<FreemiumListener>();

    public final ObserverList<WebMessageHandler> mWebMessageHandlers =
            new ObserverList<WebMessageHandler>();

    public final ObserverList<SyncListener> mSyncObservers =
            new ObserverList<SyncListener>();

    public final ClientStateTracker mStateTracker = new ClientStateTracker();

    public final Settings2 mSettings = new Settings2();

    public final Handler mHandler = new Handler();

    public boolean mAutoReconnect = true;
    /**
     * Each mPending flag records a request made while the client was not connected.
     * onClientDidConnectNativeCallback runs the matching call and clears the flag, so each
     * deferred request runs once per connect.
     */
    public boolean mPendingDataClear = false;
    public boolean mPendingReset = false;
    public boolean mPendingAutocompleteClear = false;
    public boolean mPendingClientInfo = false;
    public boolean mPendingCsp = false;
    public boolean mPendingCat = false;
    public final ArrayList<String> closedTabs = new ArrayList<>();

    /**
     * Written by setConnectionState and by onConnectionStateChangedNativeCallback, which updates
     * it only after its listeners have run.
     */
    public int mConnectionState = 0;
    public int dataMode;
    /**
     * Reason code from the most recent onReportConnectionErrorNativeCallback. It stays 0 until the
     * first error arrives and is not cleared when the client connects.
     */
    public int mConnectionError = 0;

    /**
     * Fetched the first time location is enabled and set back to null after a SecurityException,
     * so the next enable fetches it again.
     */
    public LocationManager mLocationManager = null;

    /**
     * Every read and write of mFaviconCallbacks holds this lock, because requestFavicon and
     * executeFaviconCallback can be entered from different callers.
     */
    public final Object mFaviconLock = new Object();
    /**
     * Maps a request id, which is the hashCode of the callback, to the callback still waiting for
     * its favicon. An entry is removed as soon as its reply is looked up, so no callback fires
     * twice.
     */
    public final HashMap mFaviconCallbacks = new HashMap<>();

    /**
     * The last rotation seen on the default display. onDisplayRotationChanged ignores events whose
     * rotation equals this value.
     */
    public int mRotation = Surface.ROTATION_0;

    public WebNotificationManager mWebNotification = null;

    // Site permissions that are only kept for the current session.
    public final Bundle mTemporarySitePermissions = new Bundle();

    // Credentials kept in memory instead of the shared preferences.
    public final Bundle mTemporaryCredentials = new Bundle();

    public final Context mContext;
    /**
     * Besides the two bookmark calls, createBrowserPageNativeCallback casts this to BrowserContext
     * without a check, so the object passed in has to be a BrowserContext for page creation to
     * work.
     */
    public final BookmarkHandler mCallback;

    /**
     * Receives bookmark import and export requests from native code; the import result is returned
     * to native code unchanged.
     */
    public interface BookmarkHandler {
        boolean onBookmarkImport(String bookmarks);
        void onBookmarkExport();
    }

    /**
     * Fed by the connection callbacks. onClientReady fires only when a connect result counts as
     * connected, while state changes and errors are always forwarded.
     */
    public interface ClientStateListener {
        void onClientReady();
        void onConnectionError(int reason);
        void onConnectionStateChanged(int state);
    }

    /**
     * Receives the download callbacks with their arguments unchanged. Ids, states and types are
     * whatever strings native code sends.
     */
    public interface DownloadListener {
        void onDownloadStateChanged(
                String id,
                String state,
                String name,
                String type,
                String path);
        void onDownloadProgress(
                String id,
                long serial,
                float progress);
    }

    public interface FreemiumListener {
        void onFreemiumActivated(
                boolean styleChanged);
        void onFreemiumDeactivated(
                boolean clear);
    }

    public interface PivotDataListener {
        void onPivotDataChanged();
    }

    public interface PuffinIdListener {
        void onPuffinIdChanged();
    }

    public interface SyncListener {
        void onSyncRequired(
                String type);
    }

    /**
     * onNeedProxyAuthentication is reached only when handleProxyAuth could not apply stored
     * credentials by itself. onServerNotResponding is sent only while at least one listener is
     * registered.
     */
    public interface ServerListener {
        void onServerNotResponding(
                boolean response);
        void onMemoryPressure();
        void onNeedProxyAuthentication(
                int handle,
                String address,
                int port,
                String scheme);
        void onRequireUpgrade(
                String url,
                String version);
        void onSuggestUpgrade(
                String url,
                String version);
        void onClientConnected(
                boolean connected);
    }

    /**
     * Handlers are tried in list order. The first non-null answer from handleWebMessage or
     * startAsyncMessage wins, while onWebNotification is sent to every handler.
     */
    public interface WebMessageHandler {
        String handleWebMessage(String message);
        void onWebNotification();
        Promise<String> startAsyncMessage(String message);
    }

    /**
     * Holds the preference values that loadSettings reads and the setting getters return. The
     * field defaults apply only until the constructor's loadSettings call overwrites them.
     */
    public final class Settings2 {
        public String homePage;
        public boolean forceEnableZoom;
        public boolean savePassword;
        public boolean doNotTrack;
        public String searchEngineUrl;
        public boolean overflowScroll;
        public boolean httpTunnel;
        public boolean httpTunnelFallback;
        public boolean proxyErrorFallback;
        public boolean imageCompression;
        public int compressionOccasion;
        public int compressionLevel;
        public int fontSize;
        public float zoomFactor;
        public boolean autoSaveCookie;
        public boolean nightMode;
        public boolean mobileBrowser = false;
        public boolean popupBlock = true;
        public boolean adBlocker = false;
        public int flashMode = 2;
        public int flashQuality = 3;
        public boolean fixedPosition = true;
    }

    /**
     * status carries the int that native code passed to executeFaviconCallback as successful, and
     * data carries its Base64 image text.
     */
    public interface FaviconCallback {
        void onFaviconReceived(int status, String data);
    }

    /**
     * Wraps a plain Callback so it can be given to Promise.then. onResult delegates to the wrapped
     * callback, and bind packages this callback and a result into a BindRunnable.
     */
    public final class BindingCallback<T> implements Callback<T> {
        public final Callback<T> mWrapped;

        public BindingCallback(Callback wrapped) {
            mWrapped = wrapped;
        }

        @Override
        public final Runnable bind(T result) {
            return new BindRunnable(this, 0, result);
        }

        @Override
        public final void onResult(T result) {
            mWrapped.onResult(result);
        }
    }

    @SuppressLint("infer")
    public BrowserClient(Context context, BookmarkHandler cb, String configFile, boolean launchRelink) {
        mContext = context;
        mCallback = cb;
        // The starting rotation is read before the display listener is registered, so the first
        // change event is compared against the real orientation and not against the field default.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mRotation = wm.getDefaultDisplay().getRotation();

        if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            DisplayChangeListener displayListener = new DisplayChangeListener();

            if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                displayManager.registerDisplayListener(displayListener, mHandler);
            }
        }

        // Preferences are read into mSettings, which also runs the native c() at the end of
        // loadSettings, before nni is called with the config file and launch flag.
        loadSettings();
        nni(configFile, context, launchRelink);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The first launch time is stored only once, in UTC with an English-locale pattern. Later
        // launches find it and leave it alone, and the QueryFirstLaunchTime web message returns
        // it.
        if (null == pref.getString("first_launch_time", null)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("first_launch_time", df.format(new Date()));
            editor.apply();
        }

        ContentUriUtils.setFileProviderUtil(new FileProviderUtilImpl(context));

        ClipboardUtil.sInstance = new ClipboardUtil(context, new NotificationCallback());

        WebNotificationCallback notificationCallback = new WebNotificationCallback();
        // WebNotificationManager.sInstance is static for the whole process. Constructing a second
        // BrowserClient in the same process therefore throws here, after settings, nni and the
        // clipboard have already been set up again.
        if (WebNotificationManager.sInstance != null) {
            throw new IllegalStateException("There must only be a single WebNotification.");
        }
        mWebNotification = WebNotificationManager.sInstance = new WebNotificationManager(context, notificationCallback);
    }

    /**
     * Reacts only to changes on the default display; displays being added or removed are ignored.
     */
    public final class DisplayChangeListener implements DisplayManager.DisplayListener {
        @Override
        public final void onDisplayAdded(int displayId) {}

        @Override
        public final void onDisplayChanged(int displayId) {
            if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1) && displayId == Display.DEFAULT_DISPLAY) {
                DisplayManager displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
                onDisplayRotationChanged(displayManager.getDisplay(displayId));
            }
        }

        @Override
        public final void onDisplayRemoved(int displayId) {}
    }

    /**
     * Only prints a Java stack trace tagged with the current thread id. Nothing is thrown, so the
     * caller goes on running afterwards.
     */
    public static void nativeCrashedNativeCallback() {
        new RuntimeException("crashed here (native trace should follow after the Java trace. Please use gdb to attach the process now. TID="
                + android.os.Process.myTid() + " )").printStackTrace();
    }

    /**
     * Parses the signature bytes as an X.509 certificate and hashes the certificate's DER encoding
     * with SHA-256. The result is returned as trimmed Base64 text.
     */
    public String computeAppSignatureDigestNativeCallback(Signature signature) {

        ByteArrayInputStream certByteArrayInputStream = new ByteArrayInputStream(signature.toByteArray());
        CertificateFactory certFactory = null;

        try {
            certFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        X509Certificate decodedCert = null;

        if (certFactory != null) {
            try {
                decodedCert = (X509Certificate) certFactory.generateCertificate(certByteArrayInputStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }

        // Every failure is printed and swallowed. If no certificate could be decoded, an empty
        // byte array is encoded in place of a digest, so a caller learns of failure only from the
        // returned text.
        String sha256 = "";

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] sha256Bytes = new byte[0];

            if (decodedCert != null) {
                sha256Bytes = md.digest(decodedCert.getEncoded());
            }

            // Base64.DEFAULT ends its output with a line break, and trim removes it so the digest
            // can be compared as a plain string.
            sha256 = Base64.encodeToString(sha256Bytes, Base64.DEFAULT).trim();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return sha256;
    }

    /**
     * Either returns the prepared mPendingPage or builds a new PuffinPage in a suitable activity.
     * It returns null when no activity is available.
     */
    public PuffinPage createBrowserPageNativeCallback(boolean pvtMode, int browserContext, boolean overlayFloat, boolean isBackground) {
        PuffinPage pageOut = null;
        if (null == mPendingPage) {
            PuffinActivity temp = null;

            AppLifecycleController lifecycleController = ((BrowserContext) mCallback).lifecycleController;
            PuffinActivity puffinActivity = null;
            // Picks the first activity that already holds a page for this browserContext, so the
            // new page joins the same window.
            Iterator<PuffinActivity> iterator = lifecycleController.mPuffinActivities.iterator();
            while (iterator.hasNext()) {
                PuffinActivity ac = iterator.next();
                if (ac.getPage(browserContext) == null) {
                    continue;
                }
                puffinActivity = ac;
                break;
            }
            if (puffinActivity != null) {
                temp = puffinActivity;
            } else if (!lifecycleController.mIgnoreInitTab) {
                temp = lifecycleController.mLastPuffinActivity;
            }

            if (null == temp) {
                return null; //fail to initialize
            } else {
                PuffinPage.PageParams params = new PuffinPage.PageParams(temp, ((MultiTabActivity) temp).backStackController, -1, pvtMode, temp.isOverlayEnabled());
                // overlayFloat only chooses the third PuffinPage argument: false for a floating
                // overlay and true otherwise. Both use the same PageParams.
                if (overlayFloat) {
                    pageOut = new PuffinPage(params, null, false, null);
                } else {
                    pageOut = new PuffinPage(params, null, true, null);
                }
            }

        } else {
            // A prepared page is used only once; clearing the field keeps a later native request
            // from getting the same page object.
            pageOut = mPendingPage;
            mPendingPage = null;
        }
        return pageOut;
    }

    @SuppressWarnings("resource")
    @CalledByNative
    public String getDefaultServerAddressDataForEnterpriseNativeCallback() {
        StringBuffer data = new StringBuffer();
        if (mCallback != null) {
            AssetManager am = ((BrowserContext) mCallback).context.getResources().getAssets();
            InputStream is = null;
            try {
                is = am.open("server_addresses");
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    data.append(line);
                    data.append('\n');
                }
            } catch (IOException ex) {
                // On a read error, anything read so far is dropped, so native code gets either the
                // whole file or an empty string and never a truncated list.
                data = new StringBuffer();
            } finally {
                LemonUtilities.closeQuietly(is);
            }
        }
        return data.toString();
    }

    public void enableLocationProviderNativeCallback(boolean value, boolean isHighAccuracy) {
        if (value) {
            // High accuracy asks for updates every 5 s or 1 m, otherwise every 10 s or 100 m.
            // minTime also sets how old a cached fix may be and still be used.
            long minTime = isHighAccuracy ? 5000 : 10000;
            float minDistance = isHighAccuracy ? 1 : 100;

            if (null == mLocationManager) {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }

            // The network provider is the default. Except on TV, GPS is chosen when high accuracy
            // is requested or when the network provider is disabled.
            String locationProvider = LocationManager.NETWORK_PROVIDER;
            if (!LemonUtilities.isTV()
                    && (isHighAccuracy || !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                locationProvider = LocationManager.GPS_PROVIDER;
            }
            try {
                // If the chosen provider is disabled, nothing is requested and no error is
                // reported.
                if (mLocationManager.isProviderEnabled(locationProvider)) {
                    Location loc = mLocationManager.getLastKnownLocation(locationProvider);
                    Objects.toString(loc);
                    Long currentTime = System.currentTimeMillis();
                    // A cached fix younger than minTime is delivered right away. For example, with
                    // minTime 5000 a fix taken 3000 ms ago is sent, while one taken 7000 ms ago
                    // waits for the first update.
                    if (null != loc && (currentTime - loc.getTime()) < minTime) {
                        handleLocation(loc);
                    }
                    mLocationManager.requestLocationUpdates(locationProvider, minTime, minDistance, this);
                }
            } catch (SecurityException ex) {
                mLocationManager.removeUpdates(this);
                mLocationManager = null;
            }
        } else {
            // Disabling stops updates but keeps the manager for the next enable. If location was
            // never enabled, this does nothing.
            if (null != mLocationManager) {
                mLocationManager.removeUpdates(this);
            }
        }
    }

    @CalledByNative
    public void executeFaviconCallback(int requestID, final int successful, final String imageBase64Encoded) {
        FaviconCallback callback = null;

        synchronized (mFaviconLock) {
            callback = (FaviconCallback) mFaviconCallbacks.get(requestID);
            if (null != callback) {
                mFaviconCallbacks.remove(requestID);
            }
        }

        // The callback runs after the lock is released, so a slow callback does not block other
        // threads that register or answer favicon requests.
        if (null != callback) {
            callback.onFaviconReceived(successful, imageBase64Encoded);
        }
    }

    public final void setMemoryLevel(int level) {
        MemoryPressureListener.notifyMemoryPressure(level);
    }

    /**
     * Connection state 2 is connected.
     */
    public final boolean isConnectedToServer() {
        return mConnectionState == 2;
    }

    public final void setConnectionState(int state) {
        mConnectionState = state;
    }

    /**
     * Forgets every saved site credential, in memory and in the "credential" preferences.
     */
    public final void clearPasswords() {
        mTemporaryCredentials.clear();
        mContext.getSharedPreferences("credential", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Clears autocomplete data now if the connection state is 2. Otherwise it sets a flag so
     * onClientDidConnectNativeCallback does it after the next connect.
     */
    public final void clearAutocompleteDataOrDefer() {
        if (isConnectedToServer()) {
            nativeClearAutocompleteData();
        } else {
            mPendingAutocompleteClear = true;
        }
    }

    /**
     * Returns the li_check_times counter that setCheckNativeCallback stores, or 0 before the first
     * write.
     */
    public int getCheckNativeCallback() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPref.getInt("li_check_times", 0);
    }

    @CalledByNative
    public int getDeviceHeightNativeCallback() {
        // On Android R and later the maximum window bounds are used. Older versions use the
        // default display's real size, which includes system bars, so both paths give the full
        // panel height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            android.graphics.Rect bounds = wm.getMaximumWindowMetrics().getBounds();
            return bounds.height();
        } else {
            WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            return size.y;
        }
    }

    @CalledByNative
    public int getDeviceWidthNativeCallback() {
        // Follows the same two paths as getDeviceHeightNativeCallback, returning the horizontal
        // size instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            android.graphics.Rect bounds = wm.getMaximumWindowMetrics().getBounds();
            return bounds.width();
        } else {
            WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            return size.x;
        }
    }

    public int getScreenSizeNativeCallback() {
        // Masking screenLayout keeps only the size class, which is one of the Configuration
        // SCREENLAYOUT_SIZE_ values, and drops the other layout bits.
        return LemonUtilities.appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public String getSearchEngineNativeCallback() {
        // When LemonUtilities.isAcademy() is true, a fixed search template is returned and the
        // saved mSettings.searchEngineUrl is ignored.
        return LemonUtilities.isAcademy() ? "http://www.kids-search.example/search/?q={keywords}" : mSettings.searchEngineUrl;
    }

    /**
     * Clears the stored permission answers, asks native code to revoke five permission ids, and
     * then clears the session-only answers. After this no saved or temporary grant is left on the
     * Java side.
     */
    public final void revokeSitePermissions() {
        SharedPreferences sp = mContext.getSharedPreferences("HasRequestedSitePermission", Context.MODE_PRIVATE);
        sp.edit().clear().apply();

        nativeRevokePermission(3);
        nativeRevokePermission(4);
        nativeRevokePermission(9);
        nativeRevokePermission(8);
        nativeRevokePermission(23);

        mTemporarySitePermissions.clear();
    }

    /**
     * The callback's hashCode becomes the request id. It is registered before ffav is called, so a
     * reply that arrives at once still finds its callback.
     */
    public final void requestFavicon(String linkURL, File saveFile, FaviconRequest callback) {
        int hashValue = callback.hashCode();

        synchronized (mFaviconLock) {
            mFaviconCallbacks.put(hashValue, callback);
        }

        final String path = saveFile.getAbsolutePath();
        ffav(hashValue, linkURL, path);
    }

    @CalledByNative
    public boolean needToShowVideoGestureTutorialNativeCallback() {
        // TV and desktop never show the tutorial, and the stored flag is left untouched there.
        if (LemonUtilities.isTV() || LemonUtilities.isDesktop())
            return false;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Shown at most once: the first call that finds the flag true clears it and returns true,
        // and every later call returns false.
        boolean canShow = pref.getBoolean("show_video_gesture_tutorial", true);
        if (canShow) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("show_video_gesture_tutorial", false);
            editor.apply();
        }
        return canShow;
    }

    public boolean onBrowserClientDeleteCredentialNativeCallback(String key) {
        // In incognito only the in-memory credentials are searched; the stored preferences are
        // neither read nor changed.
        if (LemonUtilities.isIncognito()) {
            if (mTemporaryCredentials.containsKey(key)) {
                mTemporaryCredentials.remove(key);
                return true;
            } else {
                return false;
            }
        }

        SharedPreferences sp = mContext.getSharedPreferences("credential", Context.MODE_PRIVATE);
        String finalValue = sp.getString(key, "");
        // A stored empty string counts as no entry, so such a key is reported as not deleted and
        // stays in the preferences.
        if (!finalValue.equals("")) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
            return true;
        }

        return false;
    }

    public String onBrowserClientLoadCredentialNativeCallback(String key) {
        // A missing key gives an empty string in both modes, never null.
        if (LemonUtilities.isIncognito()) {
            String value = mTemporaryCredentials.getString(key, "");
            return value;
        }

        SharedPreferences sp = mContext.getSharedPreferences("credential", Context.MODE_PRIVATE);
        String finalValue = sp.getString(key, "");
        return finalValue;
    }

    public void onBrowserClientSaveCredentialNativeCallback(String key, String credential) {

        // In incognito the credential lives only in mTemporaryCredentials and is lost with this
        // object. Otherwise it goes to the credential preferences and replaces any earlier value
        // for the key.
        if (LemonUtilities.isIncognito()) {
            mTemporaryCredentials.putString(key, credential);
        } else {
            SharedPreferences sp = mContext.getSharedPreferences("credential", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, credential);
            editor.apply();
        }
    }

    public void onBrowserClientSetDownloadProgressNativeCallback(String id, long serial, float progress) {
        // Progress goes to every registered download listener with the values exactly as sent.
        for (DownloadListener listener : mDownloadObservers) {
            listener.onDownloadProgress(id, serial, progress);
        }
    }

    public void onBrowserClientSetDownloadStateNativeCallback(String id, String state, String name, String type, String path) {
        for (DownloadListener listener : mDownloadObservers) {
            listener.onDownloadStateChanged(id, state, name, type, path);
        }
    }

    /**
     * Runs on each connect result, including failed ones, so the deferred work below runs even
     * when the result code does not count as connected.
     */
    public void onClientDidConnectNativeCallback(int resultCode) {
        // Deferred operations run in this fixed order before any listener hears about the
        // connection, and each flag is cleared after its call.
        if (mPendingReset) {
            e();
            mPendingReset = false;
        }

        if (mPendingDataClear) {
            d();
            mPendingDataClear = false;
        }

        if (mPendingAutocompleteClear) {
            nativeClearAutocompleteData();
            mPendingAutocompleteClear = false;
        }

        if (mPendingClientInfo) {
            cd2ct();
            mPendingClientInfo = false;
        }

        if (mPendingCsp) {
            csp();
            mPendingCsp = false;
        }

        if (mPendingCat) {
            cat();
            mPendingCat = false;
        }

        // Resetting the key lets handleProxyAuth try stored proxy credentials again on the first
        // challenge after this connect.
        mProxyKey = null;

        // Result codes 0 and 2 count as a connected client.
        for (ServerListener listener : mServerObservers) {
            listener.onClientConnected(resultCode == 0 || resultCode == 2);
        }

        // Server listeners hear every result as a boolean, while client listeners are called only
        // on success.
        boolean clientConnected = resultCode == 0 || resultCode == 2;

        if (clientConnected) {
            for (ClientStateListener listener : mClientObservers) {
                listener.onClientReady();
            }
        }
    }

    /**
     * Having no ConnectivityManager, no active network or an unavailable network all count as
     * offline.
     */
    public boolean onClientPollNetworkConnectionNativeCallback() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (null == netInfo || !netInfo.isAvailable()) {
                mNetworkAvailable = false;
            } else {
                mNetworkAvailable = true;
            }
        } else {
            mNetworkAvailable = false;
        }

        toString();
        return mNetworkAvailable;
    }

    /**
     * Listeners run before mConnectionState changes, so isConnectedToServer called inside a
     * listener still reports the previous state.
     */
    public void onConnectionStateChangedNativeCallback(int state) {
        for (ClientStateListener listener : mClientObservers) {
            listener.onConnectionStateChanged(state);
        }
        mConnectionState = state;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Objects.toString(location);
        handleLocation(location);
    }

    /**
     * Used by onLocationChanged for live updates and by enableLocationProviderNativeCallback for a
     * recent cached fix, so both kinds of fix pass the same fields in the same order.
     */
    public final void handleLocation(Location location) {
        sp(location.getLatitude(), location.getLongitude(),
                location.getAltitude(), location.getAccuracy(),
                location.getBearing(), location.getSpeed(), location.getTime());
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onPivotDataChangedNativeCallback() {
        for (PivotDataListener listener : mPivotDataObservers) {
            listener.onPivotDataChanged();
        }
    }

    // The server's answer for a purchase token sent with setSitePermissionData.
    public void onIapVerificationNativeCallback(int status, long expiryTime) {
        // The answer goes out as an IapVerificationEvent on ObserverRegistry, not through any of
        // this class's ObserverLists.
        ObserverRegistry.getInstance(LemonUtilities.appContext).post(new IapVerificationEvent(status, expiryTime));
    }

    // The server's answer when a feature needs a subscription.
    public void onFreemiumStatusNativeCallback(int status, long value) {
        // Sent as a FreemiumEvent through ObserverRegistry; mFreemiumObservers is not called here.
        ObserverRegistry.getInstance(LemonUtilities.appContext).post(new FreemiumEvent(status, value));
    }

    public void onPivotPuffinIdChangedNativeCallback() {
        // Proxy credentials are sent again through syncProxySettings before any PuffinIdListener
        // runs.
        syncProxySettings();
        for (PuffinIdListener listener : mPuffinIdObservers) {
            listener.onPuffinIdChanged();
        }
    }

    @CalledByNative
    private void onReceiveAsyncWebMessageNativeCallback(final String message, final long nativeCallback) {
        // The message is handled on mHandler's thread instead of the caller's. nativeCallback
        // identifies the pending request whose reply must later go to nrawm.
        mHandler.post(() -> handleAsyncWebMessage(nativeCallback, this, message));
    }

    /**
     * Answers a pending request with an empty reply and the exception's text as the error.
     */
    public static void failNativeRequest(BrowserClient client, long nativeCallback, Exception e) {
        client.nrawm(nativeCallback, "", e.toString());
    }

    /**
     * Offers the message to each handler in turn. The first one that returns a promise owns the
     * request, and its success and failure paths are each wrapped in a BindingCallback.
     */
    public static void handleAsyncWebMessage(long nativeCallback, BrowserClient client, String message) {
        for (WebMessageHandler handler : client.mWebMessageHandlers) {
            Promise<String> result = handler.startAsyncMessage(message);
            if (result != null) {
                result.then(
                        client.new BindingCallback<String>(new ResolveSuccessCallback(client, nativeCallback)),
                        client.new BindingCallback<Exception>(new ResolveFailureCallback(client, nativeCallback)));
                return;
            }
        }

        // When no handler accepts the message, native code still gets an answer for
        // nativeCallback, with the error text "Invalid call", so the request is not left pending.
        client.nrawm(nativeCallback, "", "Invalid call");
    }

    /**
     * The success counterpart of failNativeRequest: it sends the reply text with an empty error.
     */
    public static void replyWebMessage(long nativeCallback, BrowserClient client, String reply) {
        client.nrawm(nativeCallback, reply, "");
    }

    /**
     * Answers synchronous web messages. Data-savings queries, the first launch time, the ADID and
     * the Play Services check are handled here, and everything else goes to the handlers.
     */
    public String onReceiveWebMessageNativeCallback(String message) {
        String data = null;
        boolean summary = message.startsWith("QueryDataSavingsSummary");
        boolean details = message.startsWith("QueryDataSavingsDetails");


        if (summary || details) {
            Date startDate = null;
            Date endDate = null;
            // The tokens after the first ';' are read as key=value pairs. Only start_date and
            // end_date in yyyy-MM-dd are used, and a token that does not split into exactly two
            // parts is skipped.
            String[] tokens = message.split(";");
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            for (int i = 1; i < tokens.length; i++) {
                String[] parts = tokens[i].split("=");
                if (parts.length == 2) {
                    if (parts[0].equalsIgnoreCase("start_date")) {
                        try {
                            startDate = format.parse(parts[1]);
                        } catch (ParseException e) {
                            // an unparsable date leaves the range open
                        }
                    } else if (parts[0].equalsIgnoreCase("end_date")) {
                        try {
                            endDate = format.parse(parts[1]);
                        } catch (ParseException e) {
                            // an unparsable date leaves the range open
                        }
                    }
                }
            }

            if (message.startsWith("QueryDataSavingsSummary")) {
                DataUsageTracker.getInstance();
                Objects.toString(startDate);
                Objects.toString(endDate);
                SharedPreferences usage = LemonUtilities.appContext.getSharedPreferences("DataUsageLogger", Context.MODE_PRIVATE);
                long originalBytes = 0L;
                long downloadBytes = 0L;
                for (Map.Entry<String, ?> entry : usage.getAll().entrySet()) {
                    String key = entry.getKey();
                    if (key.startsWith("log_data_client_used_date_")) {
                        // The prefix is 26 characters long, so the substring is the day part of
                        // the key. The server-side count for the same day is read from the
                        // matching server key and defaults to 0.
                        String day = key.substring(key.indexOf("log_data_client_used_date_") + 26);
                        // Days whose client key falls outside the requested range are skipped. A
                        // date that was missing or could not be parsed is left null for
                        // isDateInRange.
                        if (DataUsageTracker.isDateInRange(day, startDate, endDate)) {
                            long download = Long.parseLong(entry.getValue().toString());
                            long original = usage.getLong("log_data_server_used_date_" + day, 0L);
                            downloadBytes += download;
                            originalBytes += original;
                        }
                    }
                }
                // For example, two days in range with client counts 100 and 50 and server counts
                // 400 and 200 give DownloadBytes 150 and OriginalBytes 600.
                JSONObject summaryJson = new JSONObject();
                try {
                    summaryJson.put("OriginalBytes", originalBytes);
                    summaryJson.put("DownloadBytes", downloadBytes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                summaryJson.toString();
                data = summaryJson.toString();
            } else {
                DataUsageTracker.getInstance();
                Objects.toString(startDate);
                Objects.toString(endDate);
                // The details answer holds one JSON object per day in range, in whatever order the
                // preferences map returns its entries, which is not guaranteed to be sorted.
                JSONArray detailsJson = new JSONArray();
                SharedPreferences usage = LemonUtilities.appContext.getSharedPreferences("DataUsageLogger", Context.MODE_PRIVATE);
                for (Map.Entry<String, ?> entry : usage.getAll().entrySet()) {
                    String key = entry.getKey();
                    if (key.startsWith("log_data_client_used_date_")) {
                        String day = key.substring(key.indexOf("log_data_client_used_date_") + 26);
                        if (DataUsageTracker.isDateInRange(day, startDate, endDate)) {
                            long download = Long.parseLong(entry.getValue().toString());
                            long original = usage.getLong("log_data_server_used_date_" + day, 0L);
                            JSONObject dayJson = new JSONObject();
                            try {
                                dayJson.put("Date", day);
                                dayJson.put("OriginalBytes", original);
                                dayJson.put("DownloadBytes", download);
                                detailsJson.put(dayJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                detailsJson.toString();
                data = detailsJson.toString();
            }
        } else if (message.startsWith("QueryFirstLaunchTime")) {
            // Returns the value the constructor stored, or an empty string if none is present.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            data = sp.getString("first_launch_time", "");
        } else if (message.equalsIgnoreCase("GetADID")) {
            data = "";
        } else if (message.equalsIgnoreCase("IsGooglePlayServicesAvailable")) {
            // Builds the JSON text by hand from the Play Services result code and whether that
            // code is one of the user-resolvable ones.
            final int resultCode = getIsGooglePlayServicesAvailableResultCode();
            final boolean isUserResolvableError = getIsGooglePlayServicesAvailableIsUserResolvableError(resultCode);

            data = "{" +
                    "\"resultCode\":" + resultCode + "," +
                    "\"isUserResolvableError\":" + isUserResolvableError +
                    "}";
        } else {
            // Any other message goes to the handlers in turn until one returns non-null. If none
            // does, the method returns null.
            for (WebMessageHandler handler : mWebMessageHandlers) {
                data = handler.handleWebMessage(message);
                if (data != null)
                    break;
            }
        }
        return data;
    }

    /**
     * Any exception from the availability check is turned into result code 8 instead of being
     * thrown to native code.
     */
    private static int getIsGooglePlayServicesAvailableResultCode() {
        try {
            return GooglePlayServices.sInstance.isGooglePlayServicesAvailable(LemonUtilities.appContext, PlayServicesConstants.MIN_GOOGLE_PLAY_SERVICES_VERSION);
        } catch (Exception ignoredException) {
            return 8;
        }
    }

    /**
     * Only codes 1, 2, 3 and 9 are reported as resolvable; 0 and every other code give false.
     */
    private static boolean getIsGooglePlayServicesAvailableIsUserResolvableError(int connectionError) {
        if (connectionError == 0) {
            return false;
        }
        return connectionError == 1 || connectionError == 2 || connectionError == 3 || connectionError == 9;
    }

    @CalledByNative
    public void onReceiveWebNotification(String notification) {
        // These four notifications are matched ignoring case and run as tasks on mHandler, and
        // each one returns before the handlers are called.
        if (notification.equalsIgnoreCase("EnterTheaterMode")) {
            mHandler.post(new EnterTheaterTask(1, this));
            return;
        }
        if (notification.equalsIgnoreCase("LeaveTheaterMode")) {
            mHandler.post(new LeaveTheaterTask(1, this));
            return;
        }
        if (notification.equalsIgnoreCase("ShowKeyboard")) {
            mHandler.post(new ShowKeyboardTask(1, this));
            return;
        }
        if (notification.equalsIgnoreCase("HideKeyboard")) {
            mHandler.post(new HideKeyboardTask(1, this));
            return;
        }
        // Any other notification is broadcast to every handler, but its text is not passed on.
        for (WebMessageHandler handler : mWebMessageHandlers) {
            handler.onWebNotification();
        }
    }

    /**
     * Listeners run before mConnectionError is updated, so they still see the previous reason in
     * the field.
     */
    public void onReportConnectionErrorNativeCallback(int reason) {
        for (ClientStateListener listener : mClientObservers) {
            listener.onConnectionError(reason);
        }
        mConnectionError = reason;
    }

    public void onRequireToUpdatePuffinSyncDataNativeCallback(String category) {
        for (SyncListener listener : mSyncObservers) {
            listener.onSyncRequired(category);
        }
    }

    /**
     * Stores the counter that getCheckNativeCallback returns, replacing the earlier value.
     */
    public void setCheckNativeCallback(int times) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("li_check_times", times);
        editor.apply();
    }

    public boolean useLargeImageCacheNativeCallback() {
        ArrayList<ProxySetting> proxies = LemonUtilities.savedProxySettings;

        // Measures the total size of the data partition, not its free space, using block count
        // times block size.
        final StatFs stats = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        final float megabyte = 1024 * 1024;
        // True when the partition holds at least 2048 MiB. For example, 1,000,000 blocks of 4096
        // bytes is about 3906 MiB, so the large cache is used.
        return (float)stats.getBlockCount() * stats.getBlockSize() / megabyte >= 2048.0;
    }

    public final void setSitePermission(boolean temporarily, String host, String permission, boolean granted) {
        // The permission key is host and permission joined by a colon, e.g. host h and permission
        // p give h:p. Temporary answers go to the session Bundle and the others to the
        // HasRequestedSitePermission preferences.
        String key = String.format("%s:%s", host, permission);
        if (temporarily) {
            mTemporarySitePermissions.putBoolean(key, granted);
        } else {
            SharedPreferences sp = mContext.getSharedPreferences("HasRequestedSitePermission", Context.MODE_PRIVATE);
            sp.edit().putBoolean(key, granted).apply();
        }
    }

    /**
     * Sends every saved proxy's username and password to scd under address:port:U and
     * address:port:P keys. These are the same keys handleProxyAuth later reads through lcd.
     */
    public final void syncProxySettings() {
        ArrayList<ProxySetting> proxies = LemonUtilities.savedProxySettings;
        for (int i = 0; i < proxies.size(); ++i) {
            String key = proxies.get(i).mAddress + ":" + proxies.get(i).mPort + ":U";
            scd(key, proxies.get(i).mUsername);
            key = proxies.get(i).mAddress + ":" + proxies.get(i).mPort + ":P";
            scd(key, proxies.get(i).mPassword);
        }
    }

    public final void addProxySetting(int type, int port, String address, String username, String password) {
        ArrayList<ProxySetting> proxies = LemonUtilities.savedProxySettings;
        boolean added = false;
        for (int i = 0; i < proxies.size(); ++i) {
            // An existing entry is matched by address and port together. Its type stays as it was
            // and only the credentials are replaced, so the list never holds two entries for one
            // address and port.
            if (proxies.get(i).mAddress.equals(address) && proxies.get(i).mPort == port) {
                proxies.get(i).mUsername = username;
                proxies.get(i).mPassword = password;
                added = true;
                break;
            }
        }
        if (!added) {
            ProxySetting proxy = new ProxySetting();
            proxy.mType = type;
            proxy.mAddress = address;
            proxy.mPort = port;
            proxy.mUsername = username;
            proxy.mPassword = password;
            proxies.add(proxy);
        }
        // All saved proxies are sent again, then the given username and password are passed to
        // nativeSetProxyAuthentication.
        syncProxySettings();
        nativeSetProxyAuthentication(username, password);
    }

    /**
     * Reads preferences into mSettings and dataMode and refreshes the search engine and proxy
     * lists. Native getters see a changed preference only after this runs again.
     */
    public final void loadSettings() {
        Context context = mContext;
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        mSettings.homePage = sharedPref.getString("set_home_page", context.getString(R.string.default_homepage));
        mSettings.searchEngineUrl = sharedPref.getString("default_search_engine_url", "");

        LemonUtilities.getSharedInstance().refreshSearchEngines();

        String flashMode = sharedPref.getString("flash_mode", "AUTO");
        Resources resources = context.getResources();
        CharSequence[] values = resources.getTextArray(R.array.pref_flash_mode_values);
        // A flash_mode string that is not in the resource array falls back to position 1.
        int position = 1;
        for (int i = 0; i < values.length; ++i) {
            if (values[i].equals(flashMode)) {
                position = i;
                break;
            }
        }
        mSettings.flashMode = position;

        String flashQuality = sharedPref.getString("flash_quality", "MEDIUM");
        int quality = 1;
        values = resources.getTextArray(R.array.pref_flash_quality_values);
        for (int i = 0; i < values.length; ++i) {
            if (values[i].equals(flashQuality)) {
                // Quality falls as the index rises: entries 0, 1 and 2 map to 5, 3 and 1, and a
                // string that matches no entry also gives 1.
                quality = 5 - 2 * i;
                break;
            }
        }
        mSettings.flashQuality = quality;

        // The stored preference is the desktop-mode request, so mobileBrowser is its negation.
        // With nothing stored, academy and desktop builds start with mobileBrowser false and
        // others with true.
        mSettings.mobileBrowser = !sharedPref.getBoolean("request_desktop_mode", (LemonUtilities.isAcademy() || LemonUtilities.isDesktop()) ? true : false);
        mSettings.popupBlock = sharedPref.getBoolean("block_popup_windows", true);
        // With nothing stored, the ad blocker is on exactly when isIncognito() is true.
        mSettings.adBlocker = sharedPref.getBoolean("enable_ad_blocker", LemonUtilities.isIncognito());
        mSettings.forceEnableZoom = sharedPref.getBoolean("enable_force_enable_zoom", false);
        mSettings.savePassword = sharedPref.getBoolean("enable_save_password", true);
        mSettings.doNotTrack = sharedPref.getBoolean("enable_do_not_track", false);

        mSettings.overflowScroll = true;

        mSettings.httpTunnel = sharedPref.getBoolean("enable_http_tunnel", false);
        mSettings.httpTunnelFallback = sharedPref.getBoolean("enable_http_tunnel_fallback", false);
        mSettings.proxyErrorFallback = sharedPref.getBoolean("enable_proxy_error_fallback", true);

        LemonUtilities.getSharedInstance().refreshProxySettings();
        dataMode = AppUtils.getSavingsModeOrdinal(sharedPref.getString("settings_data_savings_mode", "DEFAULT"));

        // The compression level is read from preferences whatever the savings mode, with 30 as the
        // default.
        mSettings.compressionLevel = sharedPref.getInt("image_compression_level", 30);

        // The savings mode decides whether compression is forced on and which occasion default
        // applies: 2 for case 0 and 3 for case 1. For case 2 both values come from preferences,
        // defaulting to off and 0. Any other ordinal leaves the previous values.
        switch (EnumUtils.ordinal(dataMode)) {
            case 0: {
                mSettings.imageCompression = true;
                mSettings.compressionOccasion = sharedPref.getInt("image_compression_occasion", 2);
            }
                break;
            case 1: {
                mSettings.imageCompression = true;
                mSettings.compressionOccasion = sharedPref.getInt("image_compression_occasion", 3);
            }
                break;
            case 2: {
                mSettings.imageCompression = sharedPref.getBoolean("enable_image_compression", false);
                mSettings.compressionOccasion = sharedPref.getInt("image_compression_occasion", 0);
            }
                break;
        }

        mSettings.fixedPosition = sharedPref.getBoolean("enable_fixed_position", true);

        if (LemonUtilities.isIncognito()) {
            // Incognito scales 16 by the system font scale; for example, fontScale 1.15 gives
            // 18.4, which rounds to 18.
            mSettings.fontSize = Math.round(context.getResources().getConfiguration().fontScale * 16);
        } else {
            try {
                mSettings.fontSize = Math.round(sharedPref.getFloat("customized_font_size", 16.0f));
            } catch (ClassCastException e) {
                mSettings.fontSize = sharedPref.getInt("customized_font_size", 16);
            }
        }
        mSettings.zoomFactor = sharedPref.getFloat("default_zoom_factor", 1f);
        mSettings.autoSaveCookie = sharedPref.getBoolean("enable_auto_save_cookie", true);

        // Night mode follows the current UI configuration, not a stored preference.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        mSettings.nightMode = (currentNightMode == Configuration.UI_MODE_NIGHT_YES) ? true : false;


        c();

    }

    @CalledByNative
    public boolean onInstallAppNativeCallback(String packageName) {
        return false;
    }

    @CalledByNative
    public boolean onIsAppInstalledNativeCallback(String packageName) {
        return false;
    }

    @CalledByNative
    public boolean onUninstallAppNativeCallback(String packageName) {
        return false;
    }

    @CalledByNative
    public void onMemoryPressureNativeCallback() {
        for (ServerListener listener : mServerObservers) {
            listener.onMemoryPressure();
        }
    }

    public final void setServerNotResponding(boolean exitIncognito, boolean restart) {
        // Sends the same kind of answer that notifyServerNotResponding sends itself when no
        // listener is registered.
        nativeRespodServerNotResponding(exitIncognito, restart);
    }

    @CalledByNative
    private void notifyServerNotResponding(boolean incognitoMessage) {
        // With no listener to decide, native code is answered at once with restart set to true.
        if (mServerObservers.size() > 0) {
            for (ServerListener listener : mServerObservers) {
                listener.onServerNotResponding(incognitoMessage);
            }
        } else {
            nativeRespodServerNotResponding(incognitoMessage, true);
        }
    }

    public void onNeedProxyAuthenticationNativeCallback(int handle, String address, int port, String scheme) {

        // The challenge is handled on mHandler's thread, where handleProxyAuth reads and updates
        // mProxyKey.
        mHandler.post(() -> handleProxyAuth(this, address, port, handle, scheme));
    }

    public static void handleProxyAuth(BrowserClient client, String host, int port, int requestId, String scheme) {
        String key = host + ":" + port;
        // newEntry is false when this host:port already had its stored credentials applied since
        // the last connect. A repeated challenge then goes to the listeners instead of retrying
        // the same credentials.
        boolean newEntry = client.mProxyKey == null || false == key.equals(client.mProxyKey);

        if (newEntry) {
            // The keys match the ones syncProxySettings writes; for example, host h on port 8080
            // reads h:8080:U and h:8080:P.
            String keyUser = key + ":U";
            String keyPassword = key + ":P";

            String username = client.lcd(keyUser);
            String password = client.lcd(keyPassword);

            // Both parts must be non-empty before they are applied and the key is remembered;
            // otherwise the listeners are asked to get credentials.
            if (false == username.isEmpty() && false == password.isEmpty()) {
                client.mProxyKey = key;
                client.nativeSetProxyAuthentication(username, password);
                return;
            }
        }

        for (ServerListener listener : client.mServerObservers) {
            listener.onNeedProxyAuthentication(requestId, host, port, scheme);
        }
    }

    @CalledByNative
    private void onReportWebappDataSavingStats(String url, long originalSize, long downloadSize) {
    }

    /**
     * Reports a new default-display rotation once per change, turned into signed degrees.
     */
    public final void onDisplayRotationChanged(Display disp) {
        int displayId = disp.getDisplayId();
        if (displayId != Display.DEFAULT_DISPLAY) {
            return;
        }
        int rotation = disp.getRotation();
        if (rotation == mRotation) {
            return;
        }
        mRotation = rotation;
        // The degrees have the opposite sign of the Surface constant: ROTATION_90 sends -90,
        // ROTATION_270 sends 90, ROTATION_180 sends 180, and any unknown value sends 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                sdo(0);
                break;
            case Surface.ROTATION_90:
                sdo(-90);
                break;
            case Surface.ROTATION_180:
                sdo(180);
                break;
            case Surface.ROTATION_270:
                sdo(90);
                break;
            default:
                sdo(0);
                break;
        }
    }

    public String getDeviceIdNativeCallback() {
        return LemonUtilities.getDeviceId();
    }

    public String getClientVersionNativeCallback() {
        return LemonUtilities.getClientVersion();
    }

    public void onWarnMemoryLimitNativeCallback(int limit) {
    }

    /**
     * The getters from here through getDefaultZoomFactorSettingNativeCallback return the values
     * loadSettings saved in mSettings, not live preferences.
     */
    public boolean getPopupBlockSettingNativeCallback() {
        return mSettings.popupBlock;
    }

    public int getFlashModeSettingNativeCallback() {
        return mSettings.flashMode;
    }

    public int getFlashQualitySettingNativeCallback() {
        return mSettings.flashQuality;
    }

    public boolean getAdBlockerSettingNativeCallback() {
        return mSettings.adBlocker;
    }

    public boolean isNightModeNativeCallback() {
        return mSettings.nightMode;
    }

    public boolean getMobileBrowserSettingNativeCallback() {
        return mSettings.mobileBrowser;
    }

    public boolean getForceEnableZoomSettingNativeCallback() {
        return mSettings.forceEnableZoom;
    }

    public boolean getSavePasswordSettingNativeCallback() {
        return mSettings.savePassword;
    }

    public boolean getDNTSettingNativeCallback() {
        return mSettings.doNotTrack;
    }

    public boolean getOverflowScrollSettingNativeCallback() {
        return mSettings.overflowScroll;
    }

    public boolean getAutoSaveCookieSettingNativeCallback() {
        return mSettings.autoSaveCookie;
    }

    public boolean getEnableFixedPositionSettingNativeCallback() {
        return mSettings.fixedPosition;
    }

    public boolean getEnableImgCompressionNativeCallback() {
        return mSettings.imageCompression;
    }

    public boolean getHttpTunnelSettingNativeCallback() {
        return mSettings.httpTunnel;
    }

    public boolean getHttpTunnelFallbackSettingNativeCallback() {
        return mSettings.httpTunnelFallback;
    }

    public boolean getProxyErrorFallbackSettingNativeCallback() {
        return mSettings.proxyErrorFallback;
    }

    public int getImgCompressionLevelNativeCallback() {
        return mSettings.compressionLevel;
    }

    public int getImgCompressionOccasionNativeCallback() {
        return mSettings.compressionOccasion;
    }

    public int getCustomizedFontSizeNativeCallback() {
        return mSettings.fontSize;
    }

    public float getDefaultZoomFactorSettingNativeCallback() {
        return mSettings.zoomFactor;
    }

    public boolean getDoubleTapToZoomSettingNativeCallback() {
        return false;
    }

    public boolean getTextReflowSettingNativeCallback() {
        return false;
    }

    public float getScreenDensityNativeCallback() {
        return LemonUtilities.getDensity();
    }

    private static native void spde(String key, String value);

    public static native String gct();

    public static native String nativeGetWebHostServer();

    public static native String nativeGetNPServer();

    public static native int gpl();

    public static native String nativeGetThemeStoreServer();

    public static native String nativeGetClientInfoSubscriptionEmail();

    public static native boolean qev(String key);

    public static native boolean cv(String clientVersion);

    private static native void ibp(String packInfo);

    public static native void ad(String packInfo);

    public void licenseCheckFailedNativeCallback(boolean needUpgrade, boolean needExit) {
    }

    public void signatureCheckFailedNativeCallback() {
    }

    public void onPivotPuffinFBInstallReferrerSetNativeCallback() {
    }

    public void onClientDidRemovePageNativeCallback(PuffinPage page) {
        Objects.toString(page);
    }

    public void onBookmarkExportNativeCallback() {
        mCallback.onBookmarkExport();
    }

    public boolean onBookmarkImportNativeCallback(String bookmarks) {
        return mCallback.onBookmarkImport(bookmarks);
    }

    public void onRequireUpgradeNativeCallback(String url, String version) {
        for (ServerListener listener : mServerObservers) {
            listener.onRequireUpgrade(url, version);
        }
    }

    public void onSuggestUpgradeNativeCallback(String url, String version) {
        for (ServerListener listener : mServerObservers) {
            listener.onSuggestUpgrade(url, version);
        }
    }

    @CalledByNative
    public void onServerAddressUpdateNativeCallback() {
    }

    /**
     * Called once from the constructor, after loadSettings, with the config file, the context and
     * the launch flag.
     */
    public native void nni(String configFile, Context context, boolean isFirstLaunch);

    private native void lcf();

    private native void nisvt(String host, String feature, String value);

    public native void a();

    public native void a(final String url, final int touchX, final int touchY, final int faviconArea,
                         final int txtSize, final int containerType,
                         final boolean isAuto, final boolean logNDays);

    public native void aa();

    public native String ab();

    public native int ac();

    public final void addPivotListener(PivotDataListener listener) {
        mPivotDataObservers.addObserver(listener);
    }

    public native void ae(boolean state);

    public native void b();

    public native void c();

    public native void cat();

    public native void cd2ct();

    public native void cfs(String sendId, String resultId);

    public native void csp();

    public native void d();

    public native void e();

    public native void enp(boolean enabled);

    public native void g();

    public native String gcl();

    public native byte[] gcle();

    public native int gcs();

    public native int gus();

    public native void orc();

    public native void rc();

    public native void sc();

    public native void checkLicense();

    public native void startEngine();

    public native void rbe(String bookmarksXml);

    public native void refreshUci();

    public native void applyTimeout(int timeoutMs);

    public native void clearSessionState();

    public static native void setVideoFilteringEnabled(boolean enabled);

    public native String gpi();

    public native boolean iprq();

    public native boolean iire();

    public native String[] qpd(String key);

    public native void wsl(String type, String message);

    public native long gcdu();

    public native long gsdu();

    public native void setSitePermissionData(String packageName, String productId, String token);

    public native void createPage(String url, int width, int height, int pageId, int type, int flags,
            boolean overlayFloat, boolean incognito);

    public native void rstsrp(int currentIndex, String[] titles, String[] urls, int width, int height,
            int pageId, int flags, boolean incognito);

    /**
     * Called at once when the connection state is 2; otherwise it is called from
     * onClientDidConnectNativeCallback through mPendingAutocompleteClear.
     */
    public native void nativeClearAutocompleteData();

    /**
     * Receives each of the five ids that revokeSitePermissions revokes one after another.
     */
    public native void nativeRevokePermission(int permission);

    /**
     * Given the new credentials by addProxySetting, and the stored credentials by handleProxyAuth
     * when both parts are present.
     */
    public native void nativeSetProxyAuthentication(String username, String password);

    /**
     * Its arguments are exitIncognito and restart, supplied by setServerNotResponding or by
     * notifyServerNotResponding when no listener is registered.
     */
    public native void nativeRespodServerNotResponding(boolean exitIncognito, boolean restart);

    /**
     * requestId is the callback hashCode under which requestFavicon stored the callback.
     * executeFaviconCallback looks up the reply with that same id.
     */
    public native void ffav(int requestId, String url, String path);

    public native void sp(double latitude, double longitude, double altitude, float accuracy,
            float bearing, float speed, long time);

    /**
     * In every call here one of reply and error is the empty string: replyWebMessage fills reply,
     * while failNativeRequest and the no-handler case fill error.
     */
    public native void nrawm(long nativeCallback, String reply, String error);

    /**
     * syncProxySettings writes proxy usernames and passwords here under address:port:U and
     * address:port:P keys.
     */
    public native void scd(String key, String value);

    /**
     * handleProxyAuth reads proxy credentials with the keys scd was given, and treats an empty
     * result for either part as not stored.
     */
    public native String lcd(String key);

    /**
     * Receives the degrees chosen in onDisplayRotationChanged: 0, -90, 180 or 90.
     */
    public native void sdo(int degree);
}
