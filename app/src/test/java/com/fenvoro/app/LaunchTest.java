/*
 * Starts the app through StartApp.launch with different intents and checks the window that
 * results. DispatcherActivity forwards any intent whose action is neither SHOW_TAB nor
 * OPEN_DOWNLOAD. It picks FreeIncognitoActivity when the incognito extra is true and
 * FreeNormalActivity otherwise, and removes disable-secure on the way.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinPlus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppData;

/**
 * A1, A2: the launcher's intent reaches the browser window through the dispatcher; A3 a link from
 * another app and M1 the private window take the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheBrowserWindowWithATabAndAConnectedEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent carries no incognito extra, so the dispatcher hands it to
        // FreeNormalActivity.
        Activity shown = StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertTrue(shown instanceof FreeNormalActivity);
        assertEquals(1, ((MultiTabActivity) shown).tabManager.getTabCount());
        // With one tab on the default URL, the title bar shows the default_url string.
        assertEquals(app.getString(R.string.default_url), ((TextView) shown.findViewById(R.id.webTitleTextView)).getText().toString());
        assertTrue(BrowserClient.sInstance.isConnectedToServer());
        assertNotNull(AppData.preferences);
        assertNotNull(AppData.bookmarks);
    }

    @Test
    public void linkFromAnotherAppStartsTheAppOnIt() throws Exception {
        String link = EngineBrowsingTest.page("Linked page", "");
        Application app = RuntimeEnvironment.getApplication();
        // The link is sent to the dispatcher by class, as another app's view intent would be.
        // ACTION_VIEW is forwarded, so the page opens in the normal window.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DispatcherActivity.class);
        MultiTabActivity shown = (MultiTabActivity) StartApp.launch(view);

        assertEquals(link, shown.tabManager.getCurrentTab().getUrl());
        assertEquals("Linked page", shown.tabManager.getCurrentTab().getTitle());
    }

    @Test
    public void privateWindowKeepsOutOfScreenshotsUnlessTold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("incognito", true);
        Activity shown = StartApp.launch(intent);
        assertTrue(shown instanceof FreeIncognitoActivity);
        // FLAG_SECURE is set in the private window's attributes, which keeps its content out of
        // screenshots.
        assertTrue((shown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // Another app's extra does not lift it; only the window's own command may.
        intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("incognito", true);
        // The dispatcher removes disable-secure before forwarding, so the flag stays set.
        shown = StartApp.launch(intent.putExtra("disable-secure", true));
        assertTrue((shown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
