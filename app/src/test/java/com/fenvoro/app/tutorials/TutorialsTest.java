package com.fenvoro.app.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fenvoro.lemonade.LemonUtilities;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppController;
import unnamed.AppData;
import unnamed.AppPreferences;
import unnamed.WelcomeTutorialCallback;

/**
 * The first-run welcome tutorial (G1) and the mouse tutorial (G3): pages in order, and the
 * settings their last step writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TutorialsTest {

    @Test
    public void pagesShowInOrderAndTheLastStepEndsTheTutorial() {
        Application app = RuntimeEnvironment.getApplication();
        LemonUtilities.appContext = app;
        AppData.preferences = new AppPreferences(app);
        AppController controller = new AppController(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As AppController shows it on a first start: feature pages, no location page.
        WelcomeTutorialDialogFragment fragment = new WelcomeTutorialDialogFragment(true, true, false,
                new WelcomeTutorialCallback(controller));
        fragment.show(activity.getSupportFragmentManager(), "welcome");
        shadowOf(Looper.getMainLooper()).idle();
        WelcomeTutorialDialog dialog = fragment.dialog;

        ArrayList<String> shown = new ArrayList<>();
        shown.add((String) dialog.mPages.get(dialog.mViewPager.getCurrentItem()).getTag());
        for (int i = 0; i < 2; i++) {
            dialog.mNextBtn.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown.add((String) dialog.mPages.get(dialog.mViewPager.getCurrentItem()).getTag());
        }
        assertEquals("[WelcomeTutorialSafePage, WelcomeTutorialAdblockPageView, WelcomeTutorialFastPageView]",
                shown.toString());
        assertEquals("Get started", dialog.mNextBtn.getText().toString());
        assertTrue(AppData.preferences.prefs.getBoolean("welcome_tutorial", true));

        // The last Next flies the rocket off, then the tutorial closes for good.
        dialog.mNextBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertFalse(AppData.preferences.prefs.getBoolean("welcome_tutorial", true));
        assertTrue(controller.uiReadyFlags[0]);
    }

    @Test
    public void mouseTutorialEndsWithTheChoiceOfTrackpadOrMouse() {
        Application app = RuntimeEnvironment.getApplication();
        LemonUtilities.appContext = app;
        AppData.preferences = new AppPreferences(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MouseTutorialDialog dialog = new MouseTutorialDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<String> shown = new ArrayList<>();
        View page = null;
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                dialog.mNextBtn.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            MouseTutorialViewPager pager = dialog.mViewPager;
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
        assertTrue(AppData.preferences.prefs.getBoolean("mouse_trackpad", false));
        assertFalse(AppData.preferences.prefs.getBoolean("mouse_tutorial", true));
        assertFalse(dialog.isShowing());
    }
}
