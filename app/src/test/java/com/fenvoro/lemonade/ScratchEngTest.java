package com.fenvoro.lemonade;

import android.content.Intent;
import android.net.Uri;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.StartApp;
import com.fenvoro.standin.StandInEngine;
import com.fenvoro.tab.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import unnamed.OpenUrlEvent;

@RunWith(RobolectricTestRunner.class)
public class ScratchEngTest {
    @Test
    public void explore() throws Exception {
        File f = File.createTempFile("page", ".html");
        Files.write(f.toPath(), "<html><title>Hello T</title><body>apple pie apple</body></html>".getBytes());
        Intent i = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.fenvoro.puffinPlus");
        MultiTabActivity a = (MultiTabActivity) StartApp.launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(f)).setComponent(i.getComponent()));
        System.out.println("ACT " + a + " tabs " + a.tabManager.getTabCount());
        Tab t = a.tabManager.getCurrentTab();
        System.out.println("TAB " + t + " title=" + t.getTitle());
        for (int k = 0; k < a.tabManager.getTabCount(); k++) System.out.println("  tab " + a.tabManager.getTab(k));
        System.out.println("CALLS " + StandInEngine.instance.calls);
        a.eventBus.post(new OpenUrlEvent("file://" + f.getPath()));
        for (int k = 0; k < 10; k++) StartApp.settle();
        t = a.tabManager.getCurrentTab();
        System.out.println("TAB2 " + t + " title=" + t.getTitle());
        System.out.println("CALLS " + StandInEngine.instance.calls);
    }
}
