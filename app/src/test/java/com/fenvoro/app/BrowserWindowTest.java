/*
 * Every test starts from a FreeNormalActivity taken through create, start and resume, and drives
 * it with intents, key events, bus posts, sensor readings or direct calls. It then drains
 * Robolectric's main looper before checking tabs, fragments, preferences or started intents. Work
 * that ends on background threads or after timed delays is awaited by polling with both looper
 * time and real sleeps. Some tests change process-wide state, such as shared preferences and the
 * engine's pivot data, which later windows in the same test read back.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.standin.StandInEngine;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import com.fenvoro.app.view.searchTag.SearchTagView;

import java.time.Duration;

import unnamed.AddShortcutEvent;
import unnamed.AppData;
import unnamed.ThemeMode;
import unnamed.ClearDataEvent;
import unnamed.EditUrlEvent;
import unnamed.ExitEvent;
import unnamed.UiEvent;
import unnamed.UrlSubmitEvent;

/**
 * The browser window's own jobs, run on a started FreeNormalActivity: A3 links from other apps,
 * B9 keyboard shortcuts, C1 the URL editor, C7 debug URLs, F6 the quick control bar, L1 share,
 * M4 shake and turns, A8 exit.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserWindowTest {
    /**
     * Counts clear-data requests: once registered on the bus, it stores every ClearDataEvent
     * posted there.
     */
    public static class Recorder {
        public final ArrayList<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ClearDataEvent event) {
            events.add(event);
        }
    }

    public FreeNormalActivity activity;

    @Before
    public void setUp() {
        // The download service binding reports its component, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class), null);
        // setup() takes the activity through create, start, resume and visible; settle then runs
        // what those steps posted.
        activity = Robolectric.buildActivity(FreeNormalActivity.class).setup().get();
        settle();
    }

    /**
     * Runs only tasks already due on the main looper; delayed ones need idleFor.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queued tab actions run once the current tab's thumbnail is taken, or after its 5 s timeout.
     */
    public static void awaitTabQueue(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each of up to 70 rounds advances looper time by 100 ms and really sleeps 100 ms so
        // background threads move on. That gives 7 s of each clock, enough for the 5 s timeout.
        for (int i = 0; i < 70 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        settle();
    }

    @Test
    public void linkFromAnotherAppOpensInNewTab() throws InterruptedException {
        int before = activity.tabManager.getTabCount();
        // The link's custom scheme is accepted, and the page is loaded over https, as the final
        // assertion shows.
        assertTrue(activity.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("puffins://example.test/a"))));
        // The new tab is queued, so wait for the count to rise.
        awaitTabQueue(() -> activity.tabManager.getTabCount() > before);
        assertEquals(before + 1, activity.tabManager.getTabCount());
        assertEquals("https://example.test/a", activity.tabManager.getCurrentTab().url);
    }

    @Test
    public void ctrlTOpensTabAndCtrlWClosesIt() {
        int before = activity.tabManager.getTabCount();
        long now = System.currentTimeMillis();
        // Ctrl+T adds the tab synchronously, checked before any looper work; the close from Ctrl+W
        // only shows after a settle.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_T, 0, KeyEvent.META_CTRL_ON));
        assertEquals(before + 1, activity.tabManager.getTabCount());
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W, 0, KeyEvent.META_CTRL_ON));
        settle();
        assertEquals(before, activity.tabManager.getTabCount());
    }

    @Test
    public void editUrlEventOpensTheEditor() {
        // Posting the event is enough; the fragment commit happens on the looper, hence the
        // settle.
        activity.eventBus.post(new EditUrlEvent());
        settle();
        assertTrue(activity.hasBackStack());
        // The editor takes the place of whatever was in global_view and is pushed on the back
        // stack.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(com.fenvoro.puffinPlus.R.id.global_view) instanceof EditUrlFragment);
    }

    @Test
    public void globalButtonsSettingAddsQuickControlBar() {
        // The handler reads the preference at call time, so the preference is written first in
        // each round.
        AppData.preferences.saveBoolean("show_global_buttons", true);
        activity.onGlobalButtonsSettingChanged();
        assertNotNull(activity.mainView.quickControlBar);
        AppData.preferences.saveBoolean("show_global_buttons", false);
        activity.onGlobalButtonsSettingChanged();
        assertEquals(null, activity.mainView.quickControlBar);
    }

    @Test
    public void shareSendsTheCurrentUrl() {
        // With an activity available, the share is wrapped in a chooser whose EXTRA_INTENT is an
        // ACTION_SEND carrying the current tab's URL as text.
        activity.eventBus.post(new UiEvent(7));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.tabManager.getCurrentTab().getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));

        // Nothing can take the share.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity fail when no activity resolves, and the window
        // answers with an alert titled application_not_available.
        activity.eventBus.post(new UiEvent(7));
        assertEquals(activity.getString(R.string.application_not_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void shakeClearsDataAtMostOncePerSecond() {
        Recorder recorder = new Recorder();
        activity.eventBus.register(recorder);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // At rest (1 g) nothing happens; a hard shake clears the data, and its next reading within
        // the second does not again.
        activity.orientationListener.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
        assertEquals(0, recorder.events.size());
        // This reading has a magnitude near 37.4 m/s², about 3.8 g. It is sent twice with no time
        // passing in between, so the second falls inside the one-second window.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] {30, 20, 9.81f}).build();
        activity.orientationListener.onSensorChanged(shake);
        activity.orientationListener.onSensorChanged(shake);
        assertEquals(1, recorder.events.size());
    }

    @Test
    public void landscapeBringsTheNewTabButtonAndATurnWhileAwayWaitsForTheReturn() {
        // Builds a second window so the rotation is applied to a controller the test owns; addTab
        // starts hidden.
        ActivityController<FreeNormalActivity> window = Robolectric.buildActivity(FreeNormalActivity.class).setup();
        settle();
        View addTab = window.get().findViewById(R.id.addTabBtn);
        assertEquals(View.GONE, addTab.getVisibility());
        Configuration land = new Configuration(window.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration changes while the window is stopped, so the button stays hidden until
        // start and resume apply the change.
        window.pause().stop();
        window.configurationChange(land);
        assertEquals(View.GONE, addTab.getVisibility());
        window.start().resume();
        settle();
        assertEquals(View.VISIBLE, addTab.getVisibility());
    }

    @Test
    public void exitEventFinishes() {
        // ExitEvent both finishes the activity and asks for the process to be killed when it is
        // destroyed.
        activity.eventBus.post(new ExitEvent());
        assertTrue(activity.isFinishing());
        assertTrue(activity.killProcessOnDestroy);
    }

    @Test
    public void backTwiceWithNoHistoryLeavesTheApp() {
        // A fresh window's tab has no history, so back reaches the app-level handling.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first press only warns with a toast and keeps the task in front.
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        // A second press, with no time elapsed, moves the task to the back instead of finishing
        // it.
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
    @Test
    public void searchTagsOfThePivotDataReachTheToolbars() {
        // Pivot data is a map of string lists; each search entry is a tab-separated key=value
        // line, and {keywords} marks where the query goes.
        StandInEngine.instance.pivotData.put("search_engine_enabled", new ArrayList<>(java.util.Arrays.asList("1")));
        StandInEngine.instance.pivotData.put("search_engine", new ArrayList<>(java.util.Arrays.asList(
                "id=t1\tname=Test\turl=http://search.test/?q={keywords}")));
        StandInEngine.instance.pivotData.put("search_tag", new ArrayList<>(java.util.Arrays.asList(
                "id=t1\tname=Test\tsearch_url=http://search.test/?q={keywords}\tmatch_url=http://search\\.test/\\?q=(.*)",
                "id=t2\tname=Other\tsearch_url=http://other.test/?s={keywords}\tmatch_url=http://other\\.test/\\?s=(.*)")));
        // Fires the same callback the native side uses to report changed pivot data.
        BrowserClient.sInstance.onPivotDataChangedNativeCallback();
        // The open window shows the new chips for a search, without a rebuild.
        activity.tabManager.loadUrlInCurrentTab("http://search.test/?q=pie");
        settle();
        SearchTagView tags = activity.findViewById(R.id.searchTagView);
        // The loaded URL matches t1, so the chip bar shows both tags with t1 selected.
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(2, tags.tagAdapter.getItemCount());
        assertEquals("t1", tags.tagAdapter.selectedTagId);
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://other.test/?s=pie", activity.tabManager.getCurrentTab().getUrl());
        assertEquals("t2", tags.tagAdapter.selectedTagId);
        // A window built afterwards reads the stored tags at creation, with Test first.
        FreeNormalActivity next = Robolectric.buildActivity(FreeNormalActivity.class).setup().get();
        tags = next.findViewById(R.id.searchTagView);
        assertEquals("Test", tags.tagAdapter.tags.get(0).name);
    }

    @Test
    public void privateWindowRowOpensIncognitoActivity() throws InterruptedException {
        // Waits until some activity start has been recorded; the next assertion checks that it is
        // the incognito one.
        activity.eventBus.post(new UiEvent(2));
        awaitTabQueue(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeIncognitoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void debugConfigUrlTypedInTheUrlBoxSetsServer() {
        activity.eventBus.post(new EditUrlEvent());
        settle();
        // The config URL typed in the box is handled locally: its server parameter is saved, and
        // the tab ends on about:startpage instead of loading that URL.
        activity.eventBus.post(new UrlSubmitEvent("fenvoro://local/config?server=srv.test"));
        // Advancing 400 ms of looper time lets delayed tasks from the submit run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("srv.test", AppData.preferences.prefs.getString("server", ""));
        assertEquals("about:startpage", activity.tabManager.getCurrentTab().getUrl());
    }

    @Test
    public void addShortcutEventOpensTheForm() throws InterruptedException {
        activity.eventBus.post(new AddShortcutEvent(1));
        settle();
        // The opened form is the fragment now in global_view.
        AddShortcutFragment form = (AddShortcutFragment) activity.getSupportFragmentManager().findFragmentById(com.fenvoro.puffinPlus.R.id.global_view);
        // Once its icon is made, the form shows its fields.
        awaitTabQueue(() -> form.mTitleText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, form.mTitleText.getVisibility());
    }

    @Test
    public void themeChangeRebuildsMainView() {
        MainView old = activity.mainView;
        // Switching from DEFAULT to DARK replaces mainView with a new instance within 200 ms of
        // looper time, still bound to the activity.
        activity.onPageChanged(ThemeMode.DEFAULT, ThemeMode.DARK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(old != activity.mainView);
        assertEquals(activity, activity.mainView.getContext());
        // The new view shows the engine's connection errors.
        StandInEngine.call(BrowserClient.sInstance, "onReportConnectionErrorNativeCallback", 1);
        assertNotNull(activity.mainView.noConnectionView);
    }
    @Test
    public void shortcutLaunchOpensItsUrlInBrowser() throws InterruptedException {
        Uri uri = Uri.parse("http://example.test/shortcut");
        // The launcher forwards the VIEW intent to a FreeNormalActivity with the same data and
        // finishes itself.
        LemonActivity launcher = Robolectric.buildActivity(LemonActivity.class,
                new Intent(Intent.ACTION_VIEW, uri).putExtra("name", "Example")).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FreeNormalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(uri, started.getData());
        assertTrue(launcher.isFinishing());
        // Once the welcome tutorial is closed, a pinned web app whose manifest asks for landscape
        // opens its page in landscape.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        Uri app = Uri.parse("http://example.test/app");
        // The manifest is for the app URL and names it App; the window opened from its pinned
        // shortcut must request landscape.
        AddShortcutFragment.ShortcutHelper.addShortcut(activity, app, "App", android.graphics.Bitmap.createBitmap(8, 8,
                android.graphics.Bitmap.Config.ARGB_8888), new com.fenvoro.lemonade.webapp.WebappManifestManager.Manifest(
                "App", "App", app.toString(), 6, new Object[0], null, app.toString()));
        // The shortcut manager keeps the pinned shortcut's intent, which is fed back through the
        // launcher just as a tap on it would be.
        Intent pinned = activity.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        launcher = Robolectric.buildActivity(LemonActivity.class, pinned).setup().get();
        // The intent the launcher started opens a new window, which is polled until its current
        // tab shows the app URL.
        FreeNormalActivity window = Robolectric.buildActivity(FreeNormalActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        awaitTabQueue(() -> app.toString().equals(window.tabManager.getCurrentTab().getUrl()));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, window.getRequestedOrientation());
        assertEquals(app.toString(), window.tabManager.getCurrentTab().getUrl());
    }
}
