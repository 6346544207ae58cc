/*
 * Starts FreeNormalActivity as on a first run and steps through the welcome tutorial and the mouse
 * tutorial, recording the page shown after each Next press. The welcome test checks the page order
 * by tag and the final button label, and that the last step closes the dialog, clears the
 * welcome_tutorial preference and sets the first of the app controller's uiReadyFlags. The mouse
 * test opens its tutorial through a UiEvent, finds the visible page among the pager's children,
 * and ends by choosing the trackpad, which writes both mouse preferences and brings up the mouse
 * pad.
 */
package com.fenvoro.app.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.fenvoro.app.FreeNormalActivity;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppController;
import unnamed.AppData;
import unnamed.AppLifecycleController;
import unnamed.UiEvent;

/**
 * The first-run welcome tutorial (G1) and the mouse tutorial (G3): pages in order, and the
 * settings their last step writes.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

    /**
     * Binds the download service target, starts the activity and idles, so the tutorial fragment
     * added during startup is attached before the tests read it.
     */
    static FreeNormalActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class), null);
        FreeNormalActivity activity = Robolectric.buildActivity(FreeNormalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pagesShowInOrderAndTheLastStepEndsTheTutorial() {
        // A first start shows the tutorial over the window.
        FreeNormalActivity activity = start();
        WelcomeTutorialDialogFragment fragment = activity.tutorial;
        assertTrue(fragment.isAdded());
        WelcomeTutorialDialog dialog = fragment.dialog;

        ArrayList<String> shown = new ArrayList<>();
        // Each welcome page carries its name as its tag, and the pager's current item indexes
        // mPages.
        shown.add((String) dialog.mPages.get(dialog.mViewPager.getCurrentItem()).getTag());
        // Two presses go from the first page to the third; the next press, further down, is the
        // last step.
        for (int i = 0; i < 2; i++) {
            dialog.mNextBtn.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown.add((String) dialog.mPages.get(dialog.mViewPager.getCurrentItem()).getTag());
        }
        assertEquals("[WelcomeTutorialSafePage, WelcomeTutorialAdblockPageView, WelcomeTutorialFastPageView]",
                shown.toString());
        assertEquals("Get started", dialog.mNextBtn.getText().toString());
        // The default is true, so this only shows the preference is not yet false before the last
        // step.
        assertTrue(AppData.preferences.prefs.getBoolean("welcome_tutorial", true));

        // The last Next flies the rocket off, then the tutorial closes for good.
        dialog.mNextBtn.performClick();
        // One second covers the rocket animation that runs before the dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        // Read with a default of true, false here means the last step wrote false.
        assertFalse(AppData.preferences.prefs.getBoolean("welcome_tutorial", true));
        assertTrue(((AppController) AppLifecycleController.instance).uiReadyFlags[0]);
    }

    @Test
    public void mouseTutorialEndsWithTheChoiceOfTrackpadOrMouse() {
        // The menu's Mouse entry shows the tutorial the first time.
        FreeNormalActivity activity = start();
        activity.eventBus.post(new UiEvent(8));
        shadowOf(Looper.getMainLooper()).idle();
        MouseTutorialDialog dialog = (MouseTutorialDialog) ShadowDialog.getLatestDialog();

        ArrayList<String> shown = new ArrayList<>();
        View page = null;
        // Four pages in all; Next is pressed only before the second, third and fourth reads.
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                dialog.mNextBtn.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            MouseTutorialViewPager pager = dialog.mViewPager;
            // The pager's children are not kept in page order, so the current page is found by
            // asking the adapter for each child's position.
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.pageAdapter.getItemPosition(pager.getChildAt(c)) == pager.getCurrentItem()) {
                    page = pager.getChildAt(c);
                }
            }
            shown.add(page.getClass().getSimpleName());
        }
        assertEquals("[MouseTutorialMovePageView, MouseTutorialDragPageView, MouseTutorialRightClickPageView, "
                + "MouseTutorialChoosePageView]", shown.toString());

        ((MouseTutorialChoosePageView) page).trackpadView.performClick();
        // Read with a default of false, true here means the choice was written.
        assertTrue(AppData.preferences.prefs.getBoolean("mouse_trackpad", false));
        assertFalse(AppData.preferences.prefs.getBoolean("mouse_tutorial", true));
        assertFalse(dialog.isShowing());
        // Closing it opens the mouse pad, here as a trackpad.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mainView.mousePadView.dragTarget.getVisibility());
    }
}
