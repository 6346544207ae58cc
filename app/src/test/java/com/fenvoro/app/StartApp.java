/*
 * launch is the shared entry point for the other tests. It drops the app-wide singletons when a
 * new Application stands for a new process, registers the download service for bindService, then
 * builds each started activity in turn and settles the main looper. start uses launch for a manual
 * run and renders the resulting window. settle is the wait step used between actions throughout
 * the tests.
 */
package com.fenvoro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a launcher does (`mvn -q test -Dtest=StartApp`, or with
 * `-Dstart.url=...` for a VIEW intent, `-Dstart.qualifiers=+w1280dp-h800dp` for a tablet): builds the manifest's launcher activity, then each
 * activity it starts, lets the main looper settle, prints the visible view tree and writes
 * app/target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Qualifiers are set before launch so the activity is built with the requested screen
        // configuration.
        if (System.getProperty("start.qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
        }
        String url = System.getProperty("start.url");
        if (url != null && !url.isEmpty()) {
            // The VIEW intent keeps the launcher's component, because launch loads the activity
            // class from it.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setComponent(intent.getComponent());
        }
        View decor = launch(intent).getWindow().getDecorView();
        print(decor, "");
        // The bitmap matches the laid-out decor view, and NATIVE graphics mode lets draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // puffin.out overrides the output folder; the default, target, is relative to the working
        // directory.
        File out = new File(System.getProperty("puffin.out", "target"), "start-app.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out);
    }

    /**
     * The host's part: binds services by their component name, as the system does, builds the
     * activity for the intent and each activity it starts, and returns the last one that stays.
     */
    public static Activity launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new application is a new process: the engine and the client singletons start empty.
        if (com.fenvoro.lemonade.BrowserClient.sInstance != null
                && com.fenvoro.lemonade.BrowserClient.sInstance.mContext.getApplicationContext() != app) {
            com.fenvoro.lemonade.BrowserClient.sInstance = null;
            unnamed.WebNotificationManager.sInstance = null;
            com.fenvoro.chestnut.ChestnutClient.instance = null;
            com.fenvoro.chestnut.ChestnutClient.delegate = null;
            com.fenvoro.standin.StandInEngine.reset();
        }
        // Registers the download service component with a null binder so the app's bind to it gets
        // an answer.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.fenvoro.puffindownloadmanager.PuffinDownloadService"), null);
        Activity shown = null;
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, resume and becoming visible.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            // An activity that finishes after forwarding, such as a dispatcher, is skipped, so
            // shown is the last one still open; it stays null if every activity finishes.
            if (!activity.isFinishing()) {
                shown = activity;
            }
            // Intents started during this activity's setup are taken one at a time until none
            // remain.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Twenty more settles, about 1 s of sleep in all, let work posted after the last start run
        // before the caller looks.
        for (int i = 0; i < 20; i++) {
            settle();
        }
        return shown;
    }

    public static void settle() throws InterruptedException {
        // Runs the queued main-looper tasks, sleeps 50 ms so other threads can post more, then
        // runs those too.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        String id = "";
        try {
            // Only positive ids are looked up; an id with no resource entry throws
            // NotFoundException, and that view is then printed without an id.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            // a generated id
        }
        System.out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
