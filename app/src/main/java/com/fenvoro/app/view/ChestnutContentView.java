/*
 * Hosts the service's pages in a WebView, feeds native app events to page script, and can send
 * requests for the session host through its own HTTP client. The constructor sets up the WebView,
 * exposes a JavaScript bridge, and subscribes to two event registries and to the download
 * observers. It also listens for system proxy-change broadcasts. PageClient hands most navigations
 * to an OpenUrlEvent, re-injects device info when each page starts and finishes, and intercepts
 * session-host requests while a proxy is detected. Native events reach the page as DOM
 * CustomEvents through sendEvent, which always evaluates on the UI thread.
 */
package com.fenvoro.app.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;
import com.fenvoro.puffinPlus.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

import org.chromium.base.ThreadUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppComponent;
import unnamed.BillingEvents;
import unnamed.TabSelectedEvent;
import unnamed.SubscriptionEvent;
import unnamed.DownloadManager;
import unnamed.ThemeChangeEvent;
import unnamed.EvaluateJsTask;
import unnamed.KeyedMap;
import unnamed.AppData;
import unnamed.ObserverRegistry;
import unnamed.IdNamePair;
import okhttp3.Response;
import okhttp3.Headers;
import unnamed.PrefStore;
import unnamed.DownloadEvent;
import unnamed.OpenUrlEvent;
import okhttp3.Cache;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BookmarksChangedEvent;
import unnamed.HostConfig;
import unnamed.FaviconEvent;
import unnamed.TransferStatus;
import android.app.AlertDialog;
import okhttp3.OkHttpClient;
import unnamed.ClearDataEvent;
import okhttp3.Request;
import unnamed.NotificationEvent;
import unnamed.OrientationEvent;
import unnamed.LayoutEvent;

public class ChestnutContentView extends WebView implements DownloadManager.DownloadListener, BrowserClient.PivotDataListener {

    public static final int logLevel = 0;
    /**
     * Starts at -1 until loadPage assigns it; it is posted with every finished URL in an
     * IdNamePair.
     */
    public int pageId;
    public final PrefStore prefs;
    /**
     * Held weakly so a shown dialog is not kept alive by this view; when a navigation is handed
     * off, the dialog is dismissed and the reference is reset to empty.
     */
    public WeakReference<Dialog> dialogRef;
    public boolean allowRequestFocus;
    public ProxyReceiver proxyReceiver = null;
    /**
     * Recomputed by updateProxy on construction and on every proxy-change broadcast;
     * shouldInterceptRequest reads it to decide whether to intercept.
     */
    public boolean proxyEnabled = false;
    /**
     * Built at most once, the first time a proxy is detected, and kept afterwards even if
     * proxyEnabled later turns false.
     */
    public OkHttpClient httpClient = null;
    public final ObserverRegistry busRegistry;
    /**
     * A bus owned by this view, with no-subscriber logging off; it carries the page-finished
     * IdNamePair notifications.
     */
    public final EventBus bus;

    public ChestnutContentView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.ChestnutContentView);
    }

    public ChestnutContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.pageId = -1;
        this.dialogRef = new WeakReference<>(null);
        this.allowRequestFocus = true;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, BillingEvents.chestnutContentViewAttrs, 0, 0);
        // Reads the colour at index 0 of the styled attributes; the default -1 is opaque white as
        // an ARGB int.
        int backgroundColor = a.getColor(0, -1);
        setBackgroundColor(backgroundColor);
        a.recycle();

        // Refreshed here before any load, and again on every page start and bridge reload.
        HostConfig.update(ChestnutClient.getSessionToken());

        this.bus = EventBus.builder().logNoSubscriberMessages(false).build();
        this.prefs = new PrefStore(context);
        this.busRegistry = ObserverRegistry.getInstance(context);

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        // Database, DOM storage, geolocation and file access are all turned off, so pages get no
        // persistent web storage from this view.
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccess(false);

        CookieManager.getInstance().setAcceptCookie(true);

        int version = Build.VERSION.SDK_INT;
        ArrayList<ProxySetting> proxySettings = LemonUtilities.savedProxySettings;

        WebView.setWebContentsDebuggingEnabled(false);
        settings.setTextZoom(100);

        this.setWebChromeClient(new ChromeClient());
        this.setWebViewClient(new PageClient());

        this.setFocusableInTouchMode(true);
        this.setFocusable(true);

        if (version >= 26) {
            this.setDefaultFocusHighlightEnabled(false);
        }

        // The bridge becomes window._bridge in page script; only its @JavascriptInterface methods
        // are callable from the page.
        this.addJavascriptInterface(createJsBridge(), "_bridge");

        // Runs before the proxy receiver is registered, so proxyEnabled is set before the first
        // request can be intercepted.
        this.updateProxy();

        // Registering with both registry instances lets events posted on either one reach the
        // @Subscribe methods below.
        this.busRegistry.register(this);
        ObserverRegistry.getInstance(LemonUtilities.appContext).register(this);
        AppComponent.instance.downloadManager.observers.addObserver(this);

        if (LemonUtilities.isAcademy()) {
            throw null;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.net.Proxy.PROXY_CHANGE_ACTION);
        proxyReceiver = new ProxyReceiver();
        // Registered on the view's context; each proxy-change broadcast calls updateProxy again.
        this.getContext().registerReceiver(proxyReceiver, intentFilter);

        // Makes pivot data changes arrive in onPivotDataChanged.
        BrowserClient.sInstance.addPivotListener(this);
    }

    public JsBridge createJsBridge() {
        return new JsBridge(this);
    }

    public void loadPage(int pageId, String url) {
        // The first load goes through loadUrl directly; later loads make the current page navigate
        // itself by script and scroll to the top. The URL sits inside single quotes, so escapeJs
        // is needed; for example a'b becomes a\'b.
        this.pageId = pageId;
        if (this.getUrl() == null) {
            this.loadUrl(url);
        } else {
            this.loadUrl(String.format(Locale.ENGLISH, "javascript:(function() { window.location.href = '%s';window.scrollTo(0, 0);})()", escapeJs(url)));
        }
    }

    public final void updateProxy() {
        try {
            // Asks the default ProxySelector which proxies it would use for the storage page URL;
            // any non-DIRECT entry counts as a proxy. If the URI does not parse, proxyEnabled
            // keeps its previous value.
            ProxySelector proxySelector = ProxySelector.getDefault();
            boolean found = false;
            for (Proxy proxy : proxySelector.select(new URI(ChestnutClient.instance.getStoragePageValue("light", false)))) {
                if (proxy.type() != Proxy.Type.DIRECT) {
                    found = true;
                    break;
                }
            }
            this.proxyEnabled = found;
        } catch (URISyntaxException e) {
        }

        if (this.proxyEnabled && this.httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // NO_PROXY makes this client connect directly, bypassing the system proxy that
            // triggered its creation.
            builder.proxy(Proxy.NO_PROXY);
            // 10 * 1024 * 1024 = 10485760 bytes of response cache in the app's cache directory.
            builder.cache(new Cache(this.getContext().getCacheDir(), 10L * 1024 * 1024));
            this.httpClient = builder.build();
        }
    }

    private static String getMobileIP() {
        try {
            // Walks interfaces in enumeration order and returns the host address of the first
            // non-loopback address, IPv4 or IPv6. When an interface has no such address, the outer
            // loop moves on to the next one. Returns null when none is found or when enumeration
            // throws.
            Enumeration en = NetworkInterface.getNetworkInterfaces();

            while (true) {
                Enumeration enInet;
                do {
                    if (!en.hasMoreElements()) {
                        return null;
                    }

                    NetworkInterface intf = (NetworkInterface) en.nextElement();
                    enInet = intf.getInetAddresses();

                    while (enInet.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress) enInet.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            String ip = inetAddress.getHostAddress().toString();
                            return ip;
                        }
                    }
                } while (true);
            }
        } catch (SocketException ex) {
            ex.toString();
            return null;
        }
    }

    public static String escapeJs(String str) {
        if (null == str) {
            return null;
        }

        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added before each quote would itself be doubled. For example it's becomes it\'s, and a\b
        // becomes a\\b. A null input returns null.
        String tmpStr = str.replace("\\", "\\\\");
        tmpStr = tmpStr.replace("'", "\\'");
        return tmpStr;
    }

    public static void injectDeviceInfo(final ChestnutContentView view) {
        // A null token still formats, as the text null inside the quotes, because %s renders null
        // that way.
        String tokenScript = String.format(Locale.ENGLISH, "window.chestnutToken = '%s';", escapeJs(ChestnutClient.instance.getRakToken()));
        String endpointScript = String.format(Locale.ENGLISH, "window.chestnutRelayEndpoint = '%s';", escapeJs(ChestnutClient.instance.getReToken()));
        StringBuilder builder = new StringBuilder();
        // StringBuilder appends a null String as null, so a missing IP gives clientIP: 'null'.
        builder.append("window.puffinDevice = {")
                .append(" clientType: '").append(escapeJs(BrowserClient.gct())).append("'")
                .append(", clientIP: '").append(escapeJs(getMobileIP())).append("'")
                .append(", clientTimeZone: ").append(TimeZone.getDefault().getRawOffset())
                .append(", deviceId: '").append(escapeJs(LemonUtilities.getDeviceId())).append("'")
                .append(", clientVersion: '").append(escapeJs(LemonUtilities.getClientVersion())).append("'");
        builder.append(", clientInfo: {");
        builder.append(" locale: '").append(escapeJs(LemonUtilities.getLocale())).append("'")
                .append(", orientation: '").append(LemonUtilities.isLandscape() ? "landscape" : "portrait").append("'")
                .append(", isTablet: ").append(LemonUtilities.isTablet() ? "true" : "false")
                .append(", model: '").append(escapeJs(LemonUtilities.getModel())).append("'")
                .append(", os: 'android'")
                .append(", osVersion: '").append(escapeJs(LemonUtilities.getOsVersion())).append("'")
                .append(", usingWiFi: ").append(LemonUtilities.usingWiFi())
                .append(" }};");
        // The globals are set first and the puffinDeviceUpdate event is dispatched last, so page
        // listeners see the new values.
        final String script = builder.toString() + tokenScript + endpointScript + "window.dispatchEvent(new CustomEvent('puffinDeviceUpdate'));";
        view.loadUrl("javascript:(function() { " + script + " })()");
    }

    @Override
    public final void onDownloadUpdate(DownloadEvent event) {
        try {
            JSONObject data = new JSONObject();
            data.put("id", event.id);
            if (event.status == TransferStatus.START) {
                sendEvent("downloadStart", data);
            } else if (event.status == TransferStatus.IN_PROGRESS || event.status == TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE) {
                data.put("progress", event.progress);
                data.put("currentSize", event.currentSize);
                data.put("totalSize", event.totalSize);
                sendEvent("downloadProgress", data);
            } else if (event.status == TransferStatus.COMPLETE) {
                sendEvent("downloadComplete", data);
            } else if (event.status == TransferStatus.FAILED) {
                sendEvent("downloadError", data);
            }
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    public final class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (dialogRef.get() != null) {
                dialogRef.get().toString();
            }

            Uri targetUri = Uri.parse(url);
            Uri urlHost = Uri.parse(ChestnutClient.instance.getStoragePageValue("light", false));
            if (targetUri.getScheme().equals("market")) {
                view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } else if (targetUri.getHost() != null && targetUri.getHost().equals(urlHost.getHost()) && targetUri.getPort() == urlHost.getPort()) {
                return true;
            } else {
                // "puffin-javascript:..." becomes "javascript:..."
                if (targetUri.getScheme().equals("puffin-javascript")) {
                    url = url.substring("puffin-".length());
                }

                OpenUrlEvent event = new OpenUrlEvent(url);
                busRegistry.post(event);
                Dialog dialog = dialogRef.get();
                if (dialog != null) {
                    dialog.dismiss();
                    dialogRef = new WeakReference<>(null);
                }

                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // HostConfig is refreshed on every navigation; device info is injected for any page
            // other than about:blank.
            String tokenUrl = ChestnutClient.getSessionToken();
            HostConfig.update(tokenUrl);
            if (!url.equals("about:blank")) {
                injectDeviceInfo(ChestnutContentView.this);
            }
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            Uri targetUri = Uri.parse(url);

            String selfUrl = ChestnutClient.getSessionToken();

            // True when the page's host equals the value returned by getSessionToken.
            boolean proxyInEffect = targetUri.getHost() != null && targetUri.getHost().equals(selfUrl);

            if (proxyInEffect) {
                // Reloads through the bridge when the page has not rendered its root wrapper after 3 seconds
                ChestnutContentView.this.loadUrl("javascript:(function() {" +
                        " setTimeout(function() {" +
                        " var root = document.getElementById('root');" +
                        " if (root && root.className == 'wrapper') { return; }" +
                        " window._bridge.r();" +
                        "}, 3000);" +
                        "})()");
            }

            // Injected again after load, as on page start, so the page receives a device update at
            // both stages.
            if (!url.equals("about:blank")) {
                injectDeviceInfo(ChestnutContentView.this);
            }
            // Posted for every finished URL, including about:blank.
            bus.post(new IdNamePair(pageId, url));
        }

        @Override
        @TargetApi(21)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only requests to the session host are intercepted, and only while a proxy is
            // detected; they are re-issued through httpClient, which goes direct and uses the
            // cache. The OkHttp builder defaults to GET, and the original request headers are
            // copied.
            if (proxyEnabled && request.getUrl().getHost() != null && request.getUrl().getHost().equals(ChestnutClient.getSessionToken())) {
                try {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(request.getUrl().toString());
                    requestBuilder.headers(Headers.of(request.getRequestHeaders()));
                    Request httpRequest = requestBuilder.build();
                    Response response = httpClient.newCall(httpRequest).execute();
                    String contentType = response.header("Content-Type");
                    int code = response.code();
                    String status = response.message();
                    // WebResourceResponse rejects an empty reason phrase, which OkHttp returns for
                    // HTTP/2 responses, so the numeric code is used instead, for example "200".
                    if (status == null || status.isEmpty()) {
                        status = String.valueOf(code);
                    }
                    Headers responseHeaders = response.headers();
                    KeyedMap<String, String> headers = new KeyedMap<>();

                    // The case-insensitive set merges names that differ only in case, and
                    // Headers.get returns the last value for a name. Two Set-Cookie headers
                    // therefore reach the WebView as only the last one.
                    TreeSet names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                    int size = responseHeaders.size();
                    for (int i = 0; i < size; i++) {
                        names.add(responseHeaders.name(i));
                    }

                    for (Iterator iterator = Collections.unmodifiableSet(names).iterator(); iterator.hasNext();) {
                        String name = (String) iterator.next();
                        headers.put(name, responseHeaders.get(name));
                    }
                    // The WebView consumes the body stream. On any IOException the request falls
                    // back to normal WebView loading.
                    return new WebResourceResponse(contentType, "UTF-8", code, status, headers, response.body().byteStream());
                } catch (IOException e) {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Methods called by page script; createJsBridge runs in the constructor, so the Handler is
     * bound to the thread that created the view.
     */
    public class JsBridge {
        public final WebView view;
        public final Handler handler;

        public JsBridge(WebView aView) {
            this.view = aView;
            this.handler = new Handler();
        }

        // Called from page script as window._bridge.r()
        @JavascriptInterface
        public void r() {
            // JavaScript interface calls arrive on a WebView background thread, so the reload is
            // posted to the handler's thread.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    String sessionToken = ChestnutClient.getSessionToken();
                    HostConfig.update(sessionToken);
                    view.reload();
                }
            });
        }

        @JavascriptInterface
        public boolean pvReady() {
            return BrowserClient.sInstance.iprq();
        }

        @JavascriptInterface
        public void notiHit(String model) {
            // The CH: prefix matches the one the NotificationEvent handler checks for and strips.
            prefs.markShown("CH:" + model);
        }

        @JavascriptInterface
        public boolean notiQ(String model) {
            String key = PrefStore.toPrefKey("CH:" + model);
            // Returns true while the key has not been marked shown, and false when toPrefKey
            // yields null.
            return key != null ? !prefs.prefs.getBoolean(key, false) : false;
        }
    }

    public final class ChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage msg) {
            String.format(Locale.ENGLISH,
                    "console message - sourceId[%s] lineNumber[%d]: %s", msg.sourceId(), msg.lineNumber(), msg.message());

            return super.onConsoleMessage(msg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChestnutContentView.this.getContext())
                    .setMessage(message)
                    .setPositiveButton(R.string.alert_dialog_ok, new ConfirmListener(result))
                    .setOnCancelListener(new CancelListener(result));
            builder.show();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        public final class CancelListener implements DialogInterface.OnCancelListener {
            public final JsResult result;

            public CancelListener(JsResult result) {
                this.result = result;
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                this.result.cancel();
            }
        }

        public final class ConfirmListener implements DialogInterface.OnClickListener {
            public final JsResult result;

            public ConfirmListener(JsResult result) {
                this.result = result;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                this.result.confirm();
            }
        }
    }

    /**
     * WebView calls must run on the UI thread, and download and bus events may arrive on other
     * threads. The detail may be null.
     */
    public final void sendEvent(String name, JSONObject detail) {
        ThreadUtils.runOnUiThread(new EvaluateJsTask(this, name, detail));
    }

    public int getServedPageId() {
        return this.pageId;
    }

    @Override
    public void onPivotDataChanged() {
        // Tells page script to re-read pivot data through its own means.
        this.loadUrl("javascript:(function() { window.dispatchEvent(new CustomEvent('pivotChanged')); })()");
    }

    @Subscribe
    public void onEvent(OrientationEvent event) {
        // Updates the orientation field in place before dispatching orientationchange, so
        // listeners read the new value.
        this.loadUrl("javascript:(function() { window.puffinDevice.clientInfo.orientation = '" + (LemonUtilities.isLandscape() ? "landscape" : "portrait") + "'; })()");
        this.sendEvent("orientationchange", null);
    }

    @Subscribe
    public void onEvent(TabSelectedEvent event) {
        // Negative tab indexes are ignored.
        if (event.tabIndex >= 0) {
            this.sendEvent("tabSwitch", null);
        }

    }

    @Subscribe
    public void onEvent(ClearDataEvent event) {
        this.sendEvent("mostVisitedUpdate", null);
    }

    @Subscribe
    public void onEvent(LayoutEvent event) {
        try {
            // The layout number is sent as a string, for example 2 becomes "2".
            JSONObject data = (new JSONObject()).put("id", "academyLayout").put("value", Integer.toString(event.layout));
            this.sendEvent("settingUpdate", data);
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEvent(BookmarksChangedEvent event) {
        this.sendEvent("refreshBookmarks", null);
    }

    @Subscribe
    public void onEvent(NotificationEvent event) {
        // Only CH:-prefixed keys are forwarded; substring(3) strips the prefix, so CH:abc sends
        // model abc.
        if (event.key.startsWith("CH:")) {
            try {
                JSONObject data = (new JSONObject()).put("model", event.key.substring(3));
                this.sendEvent("notificationDidHit", data);
            } catch (JSONException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }

    }

    @Subscribe
    public void onEvent(SubscriptionEvent event) {
        // Status and expiry go out as two separate settingUpdate events, each in its own try, so a
        // JSON failure in the first does not block the second.
        try {
            JSONObject data = (new JSONObject()).put("id", "subscriptionStatus").put("value", event.subscribed ? "1" : "0");
            this.sendEvent("settingUpdate", data);
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }

        try {
            JSONObject data = (new JSONObject()).put("id", "subscriptionExpiryDate").put("value", AppData.preferences.getPremiumExpiry());
            this.sendEvent("settingUpdate", data);
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEvent(ThemeChangeEvent event) {
        try {
            JSONObject data = (new JSONObject()).put("id", "theme").put("value", event.theme.id);
            this.sendEvent("settingUpdate", data);
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEvent(FaviconEvent event) {
        // Only the site URL is sent; the page is expected to fetch the icon itself.
        if (event.favicon != null) {
            try {
                JSONObject data = (new JSONObject()).put("siteUrl", event.siteUrl);
                this.sendEvent("faviconRefresh", data);
            } catch (JSONException e) {
                e.getMessage();
                e.printStackTrace();
            }

        }
    }

    public void setAllowRequestFocus(boolean allowRequestFocus) {
        this.allowRequestFocus = allowRequestFocus;
    }

    public final class ProxyReceiver extends BroadcastReceiver {

        public ProxyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rechecks the action even though the filter registers only this one.
            if (intent.getAction().equals(android.net.Proxy.PROXY_CHANGE_ACTION)) {
                ChestnutContentView.this.updateProxy();
            }
        }

    }
}
