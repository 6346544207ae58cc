/*
 * Drives the launched MultiTabActivity through the engine's browsing jobs and checks both sides:
 * the app's tabs, views and dialogs, and the call strings that StandInEngine records in its calls
 * list. Before every test, setUp launches the app from its launcher intent and closes the
 * first-start dialog. The tests then use the helpers to build file: pages, open them through the
 * event bus, send keys and check the recorded calls. Traffic from the engine to the app is driven
 * through StandInEngine.instance methods, or through StandInEngine.call on BrowserClient.sInstance
 * or on a page. StartApp.settle follows each step whose effect is queued, before anything is
 * asserted.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityTaskManager;
import android.app.AlertDialog;
import android.app.IActivityTaskManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.standin.StandInEngine;
import com.fenvoro.tab.Tab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;

import unnamed.OpenUrlEvent;

/**
 * The engine's browsing jobs, from the launched app: B1 open a URL, B3 a page opens a tab, B8
 * back/forward/reload, B11 other apps' links, B12 connection banners, B13 server and proxy
 * dialogs, M2 memory pressure, D12 the capture notification.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineBrowsingTest {
    /**
     * setUp sets this fresh before every test, and every helper and test acts on this one
     * activity.
     */
    MultiTabActivity activity;

    @Before
    public void setUp() throws Exception {
        // The launcher intent comes from the package's own manifest, so the cast below fails at
        // once if the launcher activity is not a MultiTabActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenvoro.puffinPlus");
        activity = (MultiTabActivity) StartApp.launch(launcher);
        // The first start's welcome tutorial covers the page until the user closes it.
        ShadowDialog.getLatestDialog().dismiss();
        // Settling after the dismissal runs whatever the dismissal queued, so each test starts
        // with an idle main loop.
        StartApp.settle();
    }

    /** A file: page with this title and body, as a URL. */
    public static String page(String title, String body) throws IOException {
        // Each call creates a new temporary file, so no two pages share a URL.
        File file = File.createTempFile("page", ".html");
        // Title and body are inserted without escaping, so callers pass plain text; the tests
        // compare tab titles with the title given here.
        Files.write(file.toPath(), ("<html><head><title>" + title + "</title></head><body>" + body
                + "</body></html>").getBytes());
        // The returned file: URI string is the exact value the tests expect in currentUrl and,
        // because it has no host, in the toolbar title too.
        return Uri.fromFile(file).toString();
    }

    /** Opens url in the current tab as a start-page link does, and returns the tab's page. */
    PuffinPage open(String url) throws InterruptedException {
        // The URL goes through the bus handler, as a start-page link does, so nothing is loaded
        // here; settle runs that handler and the load before the page is read.
        activity.eventBus.post(new OpenUrlEvent(url));
        StartApp.settle();
        // The page comes from whichever tab is current after settling;
        // openUrlLoadsThePageInTheCurrentTab checks that no tab was added on the way.
        return activity.tabManager.getCurrentTab().getPuffinPage();
    }

    /**
     * Sends one key-down with the given meta state, such as META_CTRL_ON for Ctrl+T, straight to
     * dispatchKeyEvent, with no matching key-up. The result tells whether the activity consumed
     * the key, and no test uses it.
     */
    boolean key(int keyCode, int meta) {
        long now = System.currentTimeMillis();
        return activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
    }

    /**
     * Asserts that the engine saw this exact call string; on failure the message is the whole
     * calls list, so the real calls can be read next to the expected one.
     */
    static void called(String call) {
        assertTrue(String.valueOf(StandInEngine.instance.calls), StandInEngine.instance.calls.contains(call));
    }

    /**
     * The tab count is taken before opening, which proves that open reuses the current tab; the
     * test also checks that the engine got b() with the URL.
     */
    @Test
    public void openUrlLoadsThePageInTheCurrentTab() throws Exception {
        String url = page("First page", "hello");
        int tabs = activity.tabManager.getTabCount();
        PuffinPage page = open(url);
        Tab tab = activity.tabManager.getCurrentTab();
        assertEquals(tabs, activity.tabManager.getTabCount());
        assertEquals(url, page.currentUrl);
        assertEquals("First page", tab.getTitle());
        // A file: address has no host, so the toolbar shows the whole address.
        assertEquals(url, ((TextView) activity.findViewById(R.id.webTitleTextView)).getText().toString());
        called("b(" + url + ")");
    }

    /**
     * createPage is the engine's side of a page opening a window. The new tab is expected at index
     * tabs, the old count, so it is appended after every tab that already existed.
     */
    @Test
    public void pageOpenedByTheEngineGetsItsOwnTab() throws Exception {
        open(page("Opener", "x"));
        int tabs = activity.tabManager.getTabCount();
        String url = page("Popup", "y");
        // window.open: the engine asks the client for a page and loads the URL into it.
        StandInEngine.instance.createPage(false, true, 0, url, null, null, 0);
        StartApp.settle();
        assertEquals(tabs + 1, activity.tabManager.getTabCount());
        Tab popup = activity.tabManager.getTab(tabs);
        assertEquals(url, popup.getPuffinPage().currentUrl);
        assertEquals("Popup", popup.getTitle());
    }

    /**
     * Builds a two-entry history in one tab and walks it: Back through the Back key's up event,
     * Forward with Alt+Right, and reload with Ctrl+R.
     */
    @Test
    public void backForwardAndReloadWalkThePageHistory() throws Exception {
        String first = page("One", "1");
        String second = page("Two", "2");
        open(first);
        PuffinPage page = open(second);
        Tab tab = activity.tabManager.getCurrentTab();
        assertTrue(tab.canGoBack());
        long now = System.currentTimeMillis();
        // The up event carries FLAG_TRACKING, as a tracked Back press has after its down.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(now, now, KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        StartApp.settle();
        // page is the same PuffinPage object that open returned, so going back changes its
        // currentUrl in place rather than replacing the page.
        assertEquals(first, page.currentUrl);
        assertEquals("One", tab.getTitle());
        assertTrue(tab.hasForwardHistory());
        key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_ALT_ON);
        StartApp.settle();
        assertEquals(second, page.currentUrl);
        key(KeyEvent.KEYCODE_R, KeyEvent.META_CTRL_ON);
        // No settle comes before this check, so the reload call must already be the last recorded
        // one when dispatchKeyEvent returns.
        assertEquals("e()", StandInEngine.instance.calls.get(StandInEngine.instance.calls.size() - 1));
        // A link from another app opens in a new tab with one entry: Back has no page to go to.
        activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(first)));
        // The tab from handleIntent is read only after awaitTabQueue sees a current tab other than
        // tab.
        BrowserWindowTest.awaitTabQueue(() -> activity.tabManager.getCurrentTab() != tab);
        assertFalse(activity.tabManager.getCurrentTab().canGoBack());
    }

    /** The system's activity starter: records what it starts; an intent no app takes fails. */
    @Implements(value = ActivityTaskManager.class, isInAndroidSdk = false)
    public static class ShadowStarter {
        /**
         * Holds every intent that startActivity accepted, in call order. The list is static and
         * nothing here clears it, so it can still hold intents from earlier tests; the tests read
         * only its last entry.
         */
        static final ArrayList<Intent> started = new ArrayList<>();

        /**
         * Robolectric sends ActivityTaskManager.getService to this method, so in a test using this
         * shadow every activity start goes through the proxy built here.
         */
        @Implementation
        protected static IActivityTaskManager getService() {
            // The deep proxy answers every other method of the interface, so framework calls other
            // than startActivity still get a result.
            IActivityTaskManager system = ReflectionHelpers.createDeepProxy(IActivityTaskManager.class);
            return (IActivityTaskManager) Proxy.newProxyInstance(IActivityTaskManager.class.getClassLoader(),
                    new Class<?>[] {IActivityTaskManager.class}, (proxy, method, args) -> {
                        // Matching on the name alone catches every startActivity overload.
                        if (!method.getName().equals("startActivity")) {
                            return method.invoke(system, args);
                        }
                        for (Object arg : args) {
                            if (arg instanceof Intent) {
                                if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity((Intent) arg, 0) == null) {
                                    return ActivityManager.START_INTENT_NOT_RESOLVED;
                                }
                                started.add((Intent) arg);
                            }
                        }
                        // An accepted start reports START_SUCCESS without launching anything, so
                        // the app stays in front for the assertions.
                        return ActivityManager.START_SUCCESS;
                    });
        }
    }

    @Test
    @Config(shadows = ShadowStarter.class)
    public void linksOfOtherAppsGoToThemOrToTheirFallback() throws Exception {
        PuffinPage page = open(page("Links", "x"));
        Intent mail = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:someone@example.test"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // The app's hand-off must match this intent, BROWSABLE category included, for
        // ShadowStarter to find it resolvable and record it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        page.loadUrl("mailto:someone@example.test");
        StartApp.settle();
        Intent handedOff = ShadowStarter.started.get(ShadowStarter.started.size() - 1);
        assertEquals(String.valueOf(ShadowStarter.started), "mailto:someone@example.test", handedOff.getDataString());
        assertEquals(null, handedOff.getComponent());
        // No app takes this one, so its fallback address opens in the page.
        String fallback = page("Fallback", "f");
        // The fallback address is passed through Uri.encode, so its colons, slashes and other
        // reserved characters stay inside the S.browser_fallback_url value and don't split the
        // intent URI's semicolon-separated fields.
        page.loadUrl("intent://x#Intent;scheme=nosuchapp;S.browser_fallback_url=" + Uri.encode(fallback) + ";end");
        StartApp.settle();
        StartApp.settle();
        assertEquals("Fallback", activity.tabManager.getCurrentTab().getTitle());
    }

    /**
     * Reports arrive as codes through onReportConnectionErrorNativeCallback. Here 1 brings up the
     * banner with the no-network title, 0 removes it and nulls noConnectionView, and 5 shows
     * nothing until a later navigation.
     */
    @Test
    public void connectionErrorsShowAndClearTheBanner() throws Exception {
        open(page("P", "x"));
        MainView mainView = activity.mainView;
        StandInEngine.call(BrowserClient.sInstance, "onReportConnectionErrorNativeCallback", 1);
        assertNotNull(mainView.noConnectionView);
        assertEquals(activity.getString(R.string.connection_error_title_no_network),
                ((TextView) mainView.noConnectionView.findViewById(R.id.title)).getText().toString());
        StandInEngine.call(BrowserClient.sInstance, "onReportConnectionErrorNativeCallback", 0);
        assertNull(mainView.noConnectionView);
        // An unstable network is shown at the next navigation; its button reconnects.
        StandInEngine.call(BrowserClient.sInstance, "onReportConnectionErrorNativeCallback", 5);
        assertNull(mainView.noConnectionView);
        open(page("Q", "y"));
        // Alt+Left goes back to page P, and the banner is checked for only after this navigation
        // settles.
        key(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.META_ALT_ON);
        StartApp.settle();
        assertNotNull(mainView.noConnectionView);
        // The click is confirmed only by the orc() call that it records.
        mainView.noConnectionView.findViewById(R.id.connection_action).performClick();
        called("orc()");
    }

    /**
     * notifyServerNotResponding shows notRespondingDialog. Across the two rounds, the boolean
     * passed in comes back as the first argument of nativeRespodServerNotResponding, and the
     * button comes back as the second: false for positive, true for negative.
     */
    @Test
    public void serverNotRespondingAsksToReconnectOrWait() throws Exception {
        StandInEngine.call(BrowserClient.sInstance, "notifyServerNotResponding", false);
        AlertDialog dialog = activity.notRespondingDialog;
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        called("nativeRespodServerNotResponding(false, false)");
        StandInEngine.call(BrowserClient.sInstance, "notifyServerNotResponding", true);
        activity.notRespondingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();
        called("nativeRespodServerNotResponding(true, true)");
    }

    /**
     * The first proxy request shows authDialog, and confirming it records orc(). A second request
     * with the same arguments is answered from the saved entry through
     * nativeSetProxyAuthentication, and authDialog is then null.
     */
    @Test
    public void proxyAuthenticationAsksOnceThenUsesSavedCredentials() throws Exception {
        StandInEngine.call(BrowserClient.sInstance, "onNeedProxyAuthenticationNativeCallback", 1, "127.0.0.1", 3128, "basic");
        StartApp.settle();
        AlertDialog dialog = activity.authDialog;
        ((EditText) dialog.findViewById(R.id.auth_username)).setText("ann");
        ((EditText) dialog.findViewById(R.id.auth_password)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        called("orc()");
        // The next request for that proxy is answered with the saved credentials, no dialog.
        StandInEngine.call(BrowserClient.sInstance, "onNeedProxyAuthenticationNativeCallback", 1, "127.0.0.1", 3128, "basic");
        StartApp.settle();
        called("nativeSetProxyAuthentication(ann)");
        assertNull(activity.authDialog);
    }

    /**
     * Ctrl+T opens a second tab, which sends the first page to the background before
     * TRIM_MEMORY_COMPLETE arrives. That call must reach the engine as nativeTrimMemory().
     */
    @Test
    public void memoryPressureTrimsBackgroundPages() throws Exception {
        open(page("Background", "x"));
        key(KeyEvent.KEYCODE_T, KeyEvent.META_CTRL_ON);
        StartApp.settle();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        called("nativeTrimMemory()");
        // The engine's own pressure report reaches the tab manager through the activity.
        activity.tabManager.tabLimit = 0;
        StandInEngine.call(BrowserClient.sInstance, "onMemoryPressureNativeCallback");
        assertEquals(3, activity.tabManager.tabLimit);
    }

    /**
     * The capture page stays in the first tab while Ctrl+T moves to a new one. A capture-start
     * report posts a notification; launching its tap intent brings the first tab back, and a
     * capture-stop report removes the notification.
     */
    @Test
    public void captureNotificationLeadsBackToItsTab() throws Exception {
        PuffinPage page = open(page("Call", "x"));
        Tab callTab = activity.tabManager.getCurrentTab();
        key(KeyEvent.KEYCODE_T, KeyEvent.META_CTRL_ON);
        StartApp.settle();
        assertFalse(callTab == activity.tabManager.getCurrentTab());
        StandInEngine.call(page, "onBrowserPageAudioCapturerStateChangedNativeCallback", 7, true);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) assumes this is the only notification the app has posted during the test.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The saved intent is resolved to a component here, so StartApp.launch gets an explicit
        // activity to start.
        tap.setComponent(activity.getPackageManager().resolveActivity(tap, 0).getComponentInfo().getComponentName());
        StartApp.launch(tap);
        assertEquals(callTab, activity.tabManager.getCurrentTab());
        StandInEngine.call(page, "onBrowserPageAudioCapturerStateChangedNativeCallback", 7, false);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
