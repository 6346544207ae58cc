package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinPlus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppData;

/** A1, A2: the launcher's intent reaches the browser window through the dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheBrowserWindowWithATabAndAConnectedEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertTrue(shown instanceof FreeNormalActivity);
        assertEquals(1, ((MultiTabActivity) shown).tabManager.getTabCount());
        assertEquals(app.getString(R.string.default_url), ((TextView) shown.findViewById(R.id.webTitleTextView)).getText().toString());
        assertTrue(BrowserClient.sInstance.isConnectedToServer());
        assertNotNull(AppData.preferences);
        assertNotNull(AppData.bookmarks);
    }
}
