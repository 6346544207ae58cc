/*
 * These tests drive jobs in a launched window. setUp starts a loopback HttpServer that logs every
 * request path into requests and answers "1", then launches the app so each test begins from the
 * same MultiTabActivity. Tests that need HTTPS through a proxy call httpsRelay, which replaces the
 * default SSL socket factory; tearDown undoes that and clears the proxy properties. Most flows
 * post engine callbacks or events, then wait with StartApp.settle or
 * BrowserWindowTest.awaitTabQueue before reading dialogs, preferences, started intents or the
 * request log.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.standin.StandInEngine;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import unnamed.AppData;
import unnamed.EditUrlEvent;
import unnamed.MenuAdapter;
import unnamed.MenuItem2;
import unnamed.OpenUrlEvent;
import unnamed.UrlSubmitEvent;

/**
 * Jobs run from the launched app: A5 the first-run search-engine choice, A6 the rating prompt, A7
 * the forced upgrade, B10 the desktop-site switch, I2 a web app added from outside, L2 the log,
 * E4 the bookmarks exported to a file and the desktop bookmark pages;
 * and the start page's thumbnail, which queued tab actions wait for. Servers are on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchedJobsTest {
    MultiTabActivity activity;
    HttpServer server;
    /**
     * Both the HttpServer handler and the relay thread add entries from their own threads, which
     * is why the list is synchronized; tests read it by index in arrival order.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * The JVM default factory is captured when the test object is built, so tearDown can restore
     * it after httpsRelay replaces it.
     */
    final SSLSocketFactory clientTls = HttpsURLConnection.getDefaultSSLSocketFactory();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which serverUrl reads back later.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "1".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Each test gets its own freshly launched window, cast to MultiTabActivity because the
        // launcher's window is one.
        activity = (MultiTabActivity) StartApp.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenvoro.puffinPlus"));
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
        // Proxy properties are JVM-wide, so they are cleared after each test to keep later tests
        // from going through a closed relay.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls);
    }

    /**
     * A relay on loopback that tunnels HTTPS (CONNECT) to a TLS end of its own, with a certificate
     * for the given hosts that the client trusts. It records the tunnel's target and the path,
     * and answers "1".
     */
    ServerSocket httpsRelay(String... hosts) throws Exception {
        File store = new File(Files.createTempDirectory("relay").toFile(), "relay.p12");
        // Runs the JDK's keytool to create a self-signed RSA key pair. Its CN is the first host
        // and its subject alternative names list every host, so hosts needs at least one entry.
        // For example, two hosts a and b give san=dns:a,dns:b. waitFor blocks until the store file
        // has been written.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "relay", "-dname", "CN=" + hosts[0], "-ext", "san=dns:" + String.join(",dns:", hosts), "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", "relay-pass").inheritIO().start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(store), "relay-pass".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "relay-pass".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same key store feeds the trust managers, so a client using this context accepts the
        // self-signed certificate.
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        // Replacing the default factory lets the app's HttpsURLConnection calls accept the relay's
        // certificate; tearDown puts the original factory back.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // Port 0 picks a free port, and a backlog of 0 means the default queue length.
        ServerSocket relay = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!relay.isClosed()) {
                try (Socket socket = relay.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // A proxy request line has the form CONNECT host:port HTTP/1.1, and its second
                    // token, host:port, is kept as the tunnel target.
                    String tunnel = in.readLine().split(" ")[1];
                    // Reads and discards the remaining request headers up to the blank line that
                    // ends them.
                    while (!in.readLine().isEmpty()) { }
                    socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                    // Layers server-side TLS over the already accepted connection; autoClose true
                    // means closing secure also closes the underlying socket.
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
                    secure.setUseClientMode(false);
                    in = new BufferedReader(new InputStreamReader(secure.getInputStream()));
                    // Each record is the tunnel target, a space, then the request path; this is
                    // the form the jury test checks with startsWith.
                    requests.add(tunnel + " " + in.readLine().split(" ")[1]);
                    while (!in.readLine().isEmpty()) { }
                    // Content-Length 1 and Connection: close let the client read the single body
                    // byte and end the exchange.
                    secure.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1\r\nConnection: close\r\n\r\n1".getBytes());
                    secure.close();
                } catch (Exception e) {
                }
            }
        });
        // As a daemon, the thread never holds the JVM open. The loop ends once the returned socket
        // is closed, because accept then throws and the while check fails.
        thread.setDaemon(true);
        thread.start();
        return relay;
    }

    /**
     * A plain HTTP URL on the loopback server, using the port it was given at start.
     */
    String serverUrl(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The engine's pivot data arrives, and the user then closes the welcome tutorial. */
    void pivotDataThenTutorialClosed(String... keyValues) throws InterruptedException {
        // Arguments are taken as key/value pairs, so an odd count throws on the last key. Repeated
        // keys append, so two search_engine values give a list of two.
        for (int i = 0; i < keyValues.length; i += 2) {
            StandInEngine.instance.pivotData.computeIfAbsent(keyValues[i], k -> new ArrayList<>()).add(keyValues[i + 1]);
        }
        BrowserClient.sInstance.onPivotDataChangedNativeCallback();
        StartApp.settle();
        // The newest dialog after settling is the welcome tutorial. The second settle lets
        // whatever the app shows next run before the test looks.
        ShadowDialog.getLatestDialog().dismiss();
        StartApp.settle();
    }

    @Test
    public void firstRunSearchEngineChoiceBecomesTheDefault() throws Exception {
        // Two engines plus the initial-selector flag lead, once the tutorial closes, to the search
        // engine dialog read below.
        pivotDataThenTutorialClosed("search_engine_enabled", "1",
                "search_engine", "id=google\tname=Google\turl=http://g.test/?q={keywords}",
                "search_engine", "id=other\tname=Other\turl=http://o.test/?q={keywords}",
                "search_engine_show_initial_selector", "1");
        AlertDialog dialog = activity.searchEngineDialog;
        assertTrue(dialog.isShowing());
        RadioGroup group = dialog.findViewById(R.id.radio_group);
        // OK can't be pressed before a choice.
        assertFalse(dialog.findViewById(R.id.ok_button).isEnabled());
        // Checks the second radio button; the assertions below show that it belongs to the engine
        // with id other.
        group.check(group.getChildAt(1).getId());
        assertTrue(dialog.findViewById(R.id.ok_button).isEnabled());
        dialog.findViewById(R.id.ok_button).performClick();
        StartApp.settle();
        assertFalse(dialog.isShowing());
        // The choice is stored as both its id and its URL template in default preferences, with
        // the selected flag kept in AppData's own preferences.
        assertEquals("other", PreferenceManager.getDefaultSharedPreferences(activity).getString("default_search_engine", null));
        assertEquals("http://o.test/?q={keywords}", PreferenceManager.getDefaultSharedPreferences(activity).getString("default_search_engine_url", null));
        assertEquals("other", AppData.searchEngines.getDefaultEngineId());
        assertTrue(AppData.preferences.prefs.getBoolean("search_engine_selected", false));

        // Data whose engines are all for another locale leaves none, and the data still loads.
        StandInEngine.instance.pivotData.get("search_engine").replaceAll(engine -> engine + "\tlocale=xx-YY");
        BrowserClient.sInstance.onPivotDataChangedNativeCallback();
        // When no engine is left, the default id is an empty string, not null.
        assertEquals("", AppData.searchEngines.getDefaultEngineId());
    }

    @Test
    public void juryPromptYesRepliesAndOpensTheStoreAndNoReplies() throws Exception {
        // The jury and reply servers are reached through tunnels of the relay that the proxy
        // setting names.
        ServerSocket relay = httpsRelay("jury.vendor.example", "pis.vendor.example");
        // HttpsURLConnection follows these JVM-wide properties, so the app's HTTPS requests reach
        // the relay as CONNECT tunnels.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(relay.getLocalPort()));
        pivotDataThenTutorialClosed();
        // Polls until the jury dialog exists; by then the first record is the jury fetch made
        // through the tunnel.
        BrowserWindowTest.awaitTabQueue(() -> activity.juryDialog != null);
        assertTrue(requests.get(0), requests.get(0).startsWith("jury.vendor.example:443 /api/jury.php?did="));

        activity.juryDialog.findViewById(R.id.jury_yes_button).performClick();
        // Yes starts the store activity for this package's details page.
        assertEquals("market://details?id=com.fenvoro.puffinPlus", shadowOf(activity).getNextStartedActivity().getDataString());
        // The reply is sent without blocking the click, so the test waits for the second record
        // instead of reading it at once.
        BrowserWindowTest.awaitTabQueue(() -> requests.size() == 2);
        assertTrue(requests.get(1), requests.get(1).endsWith("&reply=Y"));
        // The activity drops its reference to the dialog once it is answered.
        assertEquals(null, activity.juryDialog);

        // Shows the dialog again directly, with a null argument, to test the No path without
        // another fetch.
        activity.showJuryDialog(null);
        activity.juryDialog.findViewById(R.id.jury_no_button).performClick();
        BrowserWindowTest.awaitTabQueue(() -> requests.size() == 3);
        assertTrue(requests.get(2), requests.get(2).endsWith("&reply=N"));
        // No records its reply but starts nothing, so no activity is queued.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        relay.close();
    }

    @Test
    public void requiredUpgradeShowsAFixedDialogWhoseOkOpensTheStoreAndLeaves() throws Exception {
        // The version and URL arrive as if from the engine; the next assertion shows the query the
        // app adds when fetching, with puffinId empty.
        BrowserClient.sInstance.onRequireUpgradeNativeCallback("9.9", serverUrl("/upgrade"));
        String title = activity.getString(R.string.requireUpgrade_dialog_title);
        BrowserWindowTest.awaitTabQueue(() -> title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("/upgrade?clientType=standin&puffinId=&force=1", requests.get(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is not cancelable, so back or outside taps can't close it and only the
        // positive button leaves.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertEquals("market://details?id=com.fenvoro.puffinPlus", shadowOf(activity).getNextStartedActivity().getDataString());
        // After opening the store, the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void desktopSiteSwitchPutsThePageInDesktopMode() throws Exception {
        // Closes the welcome tutorial first so it doesn't sit over the window while the page and
        // menu are driven.
        ShadowDialog.getLatestDialog().dismiss();
        File file = File.createTempFile("page", ".html");
        Files.write(file.toPath(), "<html><head><title>P</title></head></html>".getBytes());
        // A file URL to a temporary page gives the tab a real page without using the loopback
        // server.
        activity.eventBus.post(new OpenUrlEvent(Uri.fromFile(file).toString()));
        StartApp.settle();
        PuffinPage page = activity.tabManager.getCurrentTab().getPuffinPage();
        // The page starts in display mode 2, and the switch moves it to 1.
        assertEquals(2, page.displayMode);
        activity.findViewById(R.id.menuBtn).performClick();
        StartApp.settle();
        RecyclerView menu = activity.settingsDialogRef.get().findViewById(R.id.menuGrid);
        // The switch row is found by looking up its position in the adapter's items, so the test
        // does not depend on menu order.
        int row = ((MenuAdapter) menu.getAdapter()).items.indexOf(MenuItem2.OPEN_DESKTOP_SITE);
        // Clicks the toggle inside that row's view, as a user tap would.
        menu.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.switchBtn).performClick();
        StartApp.settle();
        assertEquals(1, page.displayMode);
        assertTrue(activity.tabManager.getCurrentTab().requestDesktop);
        assertTrue(StandInEngine.instance.calls.contains("nsbm(1)"));
        assertFalse(activity.settingsDialogRef.get().isShowing());
    }

    @Test
    public void webAppFromOutsideIsPinnedWithItsNameAndUrl() throws Exception {
        // Only a name extra is given; the URL is typed into the form later.
        Intent intent = new Intent().setClassName(activity, AddShortcutActivity.class.getName()).putExtra("name", "My app");
        AddShortcutActivity adder = (AddShortcutActivity) StartApp.launch(intent);
        AddShortcutFragment form = (AddShortcutFragment) adder.getSupportFragmentManager().findFragmentById(R.id.global_view);
        assertEquals(activity.getString(R.string.add_web_app), form.mToolbar.mToolbarTitle.getText().toString());
        assertEquals("My app", ((EditText) adder.findViewById(R.id.titleText)).getText().toString());
        // Waits for the form's scaledIcon to be set before pressing the toolbar's right button,
        // which saves.
        BrowserWindowTest.awaitTabQueue(() -> form.scaledIcon != null);
        form.mUrlText.setText("http://example.test/app");
        form.mToolbar.mRightBtn.performClick();
        StartApp.settle();
        // Robolectric's ShortcutManager keeps pinned shortcuts, so the first entry is the one just
        // added.
        android.content.pm.ShortcutInfo pinned = adder.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("My app", pinned.getShortLabel().toString());
        assertEquals(Uri.parse("http://example.test/app"), pinned.getIntent().getData());
        assertTrue(adder.isFinishing());
    }

    @Test
    public void connectionLogUrlSendsTheLogThroughTheFileProvider() throws Exception {
        // The edit-URL flow is opened first, then the address is submitted through it.
        activity.eventBus.post(new EditUrlEvent());
        StartApp.settle();
        activity.eventBus.post(new UrlSubmitEvent("puffin://connection_log"));
        BrowserWindowTest.awaitTabQueue(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri log = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI maps the cache directory file through the app's FileProvider.
        assertEquals("content://com.fenvoro.puffinPlus.fileprovider/cache/puffin.log", log.toString());
        assertTrue(new File(activity.getCacheDir(), "puffin.log").length() > 0);
    }

    @Test
    public void startPageAnswersTheThumbnailRequestSoQueuedActionsRunAtOnceOnTheMainThread() throws Exception {
        // A one-element array lets the lambda record the thread it ran on.
        Thread[] ranOn = new Thread[1];
        activity.tabManager.captureCurrentTabBitmap().onComplete(() -> ranOn[0] = Thread.currentThread());
        // Well before the 5 s timeout that a missing screenshot waits for.
        for (int i = 0; i < 20 && ranOn[0] == null; i++) {
            // Each settle sleeps 50 ms, so twenty rounds wait about 1 s at most; the loop stops
            // early once the callback has run.
            StartApp.settle();
        }
        // The queued callback must run on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void startPageExportsTheBookmarksToDownloadsAndSaysSo() throws Exception {
        // A saved bookmark that the exported HTML must contain.
        AppData.bookmarks.saveBookmark("https://kept.example/", "Kept", "", 0, -1, false);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The first row added to the downloads collection.
        shadowOf(resolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Downloads.getContentUri("external_primary"), "1"), file);
        // The start page's export callback writes HTML to the registered stream and posts a
        // notification.
        ChestnutClient.instance.exportBookmarksFileNativeCallback();

        assertTrue(file.toString("UTF-8").contains("<A HREF=\"https://kept.example/\""));
        String name = shadowOf(resolver).getInsertStatements().get(0).getContentValues().getAsString("_display_name");
        // The file name is bookmarks_ followed by fourteen digits and .html, and the notification
        // title repeats it exactly.
        assertTrue(name.matches("bookmarks_\\d{14}\\.html"));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(name, shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void startPageOpensTheDesktopBookmarkPages() throws Exception {
        // Both callbacks below open paths under this host in the current tab.
        String host = "http://" + BrowserClient.nativeGetWebHostServer();
        ChestnutClient.instance.importBookmarksNativeCallback();
        // Waits on the host prefix first, then checks the full path.
        BrowserWindowTest.awaitTabQueue(() -> activity.tabManager.getCurrentTab().getUrl().startsWith(host));
        assertEquals(host + "/desktop_bookmark/upload_page", activity.tabManager.getCurrentTab().getUrl());
        ChestnutClient.instance.exportBookmarksNativeCallback();
        BrowserWindowTest.awaitTabQueue(() -> activity.tabManager.getCurrentTab().getUrl().endsWith("/export"));
        assertEquals(host + "/bookmark/export", activity.tabManager.getCurrentTab().getUrl());
    }
}
