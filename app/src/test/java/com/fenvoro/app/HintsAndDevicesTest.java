/*
 * Checks two behaviours that depend on the build by replacing LemonUtilities.appContext with a
 * wrapper that reports another package name. The first is the video gesture hint, offered once per
 * install and never on the TV build; the second is the desktop build's dialog asking for a
 * physical keyboard and mouse. setUp keeps the original context and tearDown restores it, because
 * appContext is static and the swapped build would otherwise carry into later tests.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.input.InputManager;
import android.preference.PreferenceManager;
import android.view.InputDevice;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.MediaControlsPainter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

/** G4 the video gesture hint and H5 the physical keyboard and mouse requirement, from the launched app. */
@RunWith(RobolectricTestRunner.class)
public class HintsAndDevicesTest {
    MultiTabActivity activity;
    Context appContext;

    @Before
    public void setUp() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenvoro.puffinPlus").putExtra("disable_tutorial", true);
        activity = (MultiTabActivity) StartApp.launch(intent);
        appContext = LemonUtilities.appContext;
    }

    @After
    public void tearDown() {
        LemonUtilities.appContext = appContext;
    }

    /** Makes LemonUtilities see another build (its flavour checks read the package name). */
    void asBuild(String packageName) {
        // Only getPackageName is overridden, and every other call goes to the saved context, so
        // resources and preferences stay those of the running app.
        LemonUtilities.appContext = new ContextWrapper(appContext) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }

    /**
     * Clearing the preferences resets the flag. The TV package then answers false without writing
     * false, so the default true is read back.
     */
    @Test
    public void videoGestureHintShowsOncePerInstallAndNotOnTv() {
        // The engine asks once per video; only the first answer of the install is yes.
        assertTrue(BrowserClient.sInstance.needToShowVideoGestureTutorialNativeCallback());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("show_video_gesture_tutorial", true));
        assertFalse(BrowserClient.sInstance.needToShowVideoGestureTutorialNativeCallback());

        // The engine then asks the painter for the hint bitmap, cached per size.
        MediaControlsPainter painter = new MediaControlsPainter();
        // The callback is invoked by reflection with explicit int parameter types, so the method
        // is found by name and signature; a repeated 400 by 300 request must return the very same
        // bitmap object.
        Bitmap hint = ReflectionHelpers.callInstanceMethod(painter, "getGestureTutorialBitmapNativeCallback",
                ReflectionHelpers.ClassParameter.from(int.class, 400),
                ReflectionHelpers.ClassParameter.from(int.class, 300));
        assertEquals(400, hint.getWidth());
        assertEquals(300, hint.getHeight());
        assertSame(hint, ReflectionHelpers.callInstanceMethod(painter, "getGestureTutorialBitmapNativeCallback",
                ReflectionHelpers.ClassParameter.from(int.class, 400),
                ReflectionHelpers.ClassParameter.from(int.class, 300)));

        // A TV build never shows it and leaves the flag for later.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        asBuild("com.fenvoro.puffinTV");
        assertFalse(BrowserClient.sInstance.needToShowVideoGestureTutorialNativeCallback());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("show_video_gesture_tutorial", true));
    }

    /**
     * The Plus build ignores device events. A desktop build shows a non-cancellable keyboardDialog
     * when onInputDeviceChanged finds no keyboard and mouse, and nulls the field once a device
     * with both sources is added.
     */
    @Test
    public void desktopBuildAsksForKeyboardAndMouseUntilBothAreAttached() {
        // This (Plus) build has no such requirement: no dialog on resume or on device changes.
        activity.onInputDeviceAdded(0);
        assertNull(activity.keyboardDialog);

        // A desktop build with no physical devices shows the dialog, which cannot be cancelled.
        asBuild("com.fenvoro.puffinDesktop");
        activity.onInputDeviceChanged(0);
        assertTrue(activity.keyboardDialog.isShowing());
        assertFalse(shadowOf(activity.keyboardDialog).isCancelable());

        // A device that is both keyboard and mouse attaches: the dialog goes away.
        InputDevice device = ShadowInputDevice.makeInputDeviceNamed("Keyboard and mouse");
        // mId and mSources are set by reflection because InputDevice has no public setters; OR-ing
        // SOURCE_KEYBOARD with SOURCE_MOUSE gives one device both sources.
        ReflectionHelpers.setField(device, "mId", 5);
        ReflectionHelpers.setField(device, "mSources", InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_MOUSE);
        shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(device);
        // The id passed here matches the mId given to the device above.
        activity.onInputDeviceAdded(5);
        assertNull(activity.keyboardDialog);
    }
}
