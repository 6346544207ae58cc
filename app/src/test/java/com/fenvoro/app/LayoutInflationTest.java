/*
 * Every layout file under src/main/res/layout must have an entry in LAYOUTS. The test inflates
 * each layout into a fresh FrameLayout inside the launched activity and checks it against its
 * lookups. A Class lookup is passed to ButterKnife.bind with either the activity itself or an
 * instance built without a constructor, so the generated binding throws if a bound id is missing
 * or has the wrong type. An id-and-type pair is checked with isInstance. All failures go into one
 * list, so a single run reports every broken layout.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.appeaser.deckview.views.DeckChildView;
import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.app.alltabs.BigThumbnailView;
import com.fenvoro.app.alltabs.TabGalleryViewHolder;
import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.DebugSettingsDialog;
import com.fenvoro.app.tutorials.CoachMarkDialog;
import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.app.tutorials.MouseTutorialDragPageView;
import com.fenvoro.app.tutorials.MouseTutorialMovePageView;
import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;
import com.fenvoro.app.tutorials.WelcomeTutorialChoosePageView;
import com.fenvoro.app.tutorials.WelcomeTutorialDialog;
import com.fenvoro.app.tutorials.WelcomeTutorialFastPageView;
import com.fenvoro.app.tutorials.WelcomeTutorialLocationPageView;
import com.fenvoro.app.view.NoConnectionFullView;
import com.fenvoro.app.view.NoConnectionSimpleView;
import com.fenvoro.app.view.PhoneWebPageToolbar;
import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.puffinPlus.R;
import com.shamanland.fonticon.FontIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Inflates every layout in the launched app's window and binds it as its code does: through the
 * target's ButterKnife binding (a class), or by the ids that findViewById callers cast (an id then
 * its type; id 0 is the root).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    /**
     * Keys are layout file names without .xml; each value holds the lookups in the order the test
     * walks them.
     */
    private static final Map<String, Object[]> LAYOUTS = new HashMap<>();

    /**
     * A later call with the same name replaces the earlier entry. An entry with no lookups still
     * requires the layout to inflate.
     */
    private static void layout(String name, Object... lookups) {
        LAYOUTS.put(name, lookups);
    }

    /** A view class that is not public. */
    private static Class<?> type(String name) {
        try {
            // A wrong name surfaces as an error in the static initializer when the test class
            // loads, so no test in it can run.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static {
        // Entries are read left to right; auth_request_prompt below, for example, is three pairs,
        // the first requiring auth_username to be an EditText.
        layout("activity_add_shortcut", R.id.global_view, ViewGroup.class);
        layout("activity_all_tabs", AllTabsView.class);
        layout("auth_request_prompt", R.id.auth_username, EditText.class, R.id.auth_password, EditText.class, R.id.auth_message, TextView.class);
        layout("coach_mark_page", CoachMarkDialog.class);
        layout("date_time_picker_dialog", R.id.date_picker, DatePicker.class, R.id.time_picker, TimePicker.class);
        layout("dialog_debug_settings", DebugSettingsDialog.class);
        layout("dialog_puffin_setting", R.id.sliding_menu, type("com.fenvoro.app.settings.SlidingMenu"));
        layout("flash_more_menu", R.id.flashQualityTextView, TextView.class, R.id.flashQualitySeekBarLayout, LinearLayout.class,
                R.id.flashQualityLayout, LinearLayout.class, R.id.flashButtonLayout, LinearLayout.class, R.id.flashQualitySeekBar, SeekBar.class,
                R.id.flashMirrorCameraButton, TextView.class, R.id.flashFlipCameraButton, TextView.class, R.id.flashKeyboardButton, TextView.class,
                R.id.flashMouseButton, TextView.class, R.id.flashGamepadButton, TextView.class, R.id.flashExitButton, TextView.class,
                R.id.flashMoreMenuBackground, View.class, R.id.flashMoreMenuValidArea, View.class);
        layout("fragment_add_shortcut", AddShortcutFragment.class, R.id.titleText, EditText.class);
        layout("fragment_edit_bookmark", EditBookmarkFragment.class);
        layout("fragment_edit_bookmark_folder", EditBookmarkFolderFragment.class);
        layout("fragment_edit_url", EditUrlFragment.class);
        layout("item_autocomplete", R.id.titleText, TextView.class, R.id.urlText, TextView.class, R.id.suggestionIcon, ImageView.class);
        // Id 0 checks the root itself, which is the first child of the parent the layout is
        // inflated into.
        layout("item_autocomplete_other", 0, TextView.class);
        layout("item_menu", R.id.menuIcon, FontIconView.class, R.id.menuTitle, TextView.class);
        layout("item_menu_noti_binded", R.id.menuIcon, FontIconView.class, R.id.menuTitle, TextView.class);
        layout("item_menu_switch", R.id.menuIcon, FontIconView.class, R.id.menuTitle, TextView.class, R.id.switchBtn, ToggleButton.class);
        layout("item_tab_gallery", TabGalleryViewHolder.class);
        layout("item_tab_strip", R.id.tabTitle, TextView.class, R.id.tabSubtitle, TextView.class, R.id.closeTabBtn, View.class);
        layout("jury_rating_dialog", R.id.jury_yes_button, View.class, R.id.jury_no_button, View.class);
        // The launched window is a MultiTabActivity, so this binding gets the live activity
        // instead of an allocated instance; two id checks follow.
        layout("lemon_activity", MultiTabActivity.class, R.id.global_view, View.class, R.id.lemon_activity_bottom_view, FrameLayout.class);
        layout("multi_field_time_picker_dialog", R.id.hour, NumberPicker.class, R.id.minute, NumberPicker.class, R.id.second, NumberPicker.class,
                R.id.milli, NumberPicker.class, R.id.ampm, NumberPicker.class, R.id.second_colon, View.class, R.id.second_dot, View.class);
        layout("popup_menu_item", 0, CheckedTextView.class);
        layout("puffin_deck_child_view", 0, DeckChildView.class);
        layout("search_engine_dialog", R.id.radio_group, RadioGroup.class, R.id.ok_button, View.class);
        layout("search_suggestion_keyword_textview", 0, TextView.class);
        layout("select_dialog", 0, ListView.class);
        layout("selection_popup_menu", R.id.select_all, View.class, R.id.copy, View.class, R.id.cut, View.class, R.id.paste, View.class,
                R.id.search, View.class);
        layout("view_big_thumbnail", BigThumbnailView.class);
        layout("view_chestnut_menu", ChestnutMenuDialog.class);
        layout("view_find_in_page", R.id.find_in_page, View.class, R.id.close_find_view, View.class, R.id.find_next, View.class,
                R.id.find_prev, View.class, R.id.find_keyword_text, EditText.class, R.id.find_matches_text, TextView.class);
        layout("view_go_to_tab_btn", R.id.tabCountTextView, TextView.class);
        layout("view_main", MainView.class);
        layout("view_mouse_tutorial", MouseTutorialDialog.class);
        layout("view_mouse_tutorial_choose", R.id.image_mouse_tutorial_trackpad, View.class, R.id.image_mouse_tutorial_mouse, View.class);
        layout("view_mouse_tutorial_drag", MouseTutorialDragPageView.class);
        layout("view_mouse_tutorial_move", MouseTutorialMovePageView.class);
        layout("view_mouse_tutorial_right_click", MouseTutorialRightClickPageView.class);
        layout("view_no_connection_full", NoConnectionFullView.class);
        layout("view_no_connection_simple", NoConnectionSimpleView.class);
        layout("view_puffin_toolbar", PuffinToolbar.class);
        layout("view_sliding_menu", type("com.fenvoro.app.settings.SlidingMenu"));
        layout("view_toolbar", PhoneWebPageToolbar.class);
        layout("view_welcome_tutorial", WelcomeTutorialDialog.class);
        // With no lookups, only inflation is checked.
        layout("view_welcome_tutorial_adblock");
        layout("view_welcome_tutorial_choose", WelcomeTutorialChoosePageView.class);
        layout("view_welcome_tutorial_fast", WelcomeTutorialFastPageView.class);
        layout("view_welcome_tutorial_location", WelcomeTutorialLocationPageView.class);
        layout("view_welcome_tutorial_safe");
        layout("viewcomp_gamepad", R.id.gamepadDPadLarge, TextView.class, R.id.innerDPad, View.class, R.id.gamepadSetting, TextView.class,
                R.id.gamepadLeftButton, TextView.class, R.id.gamepadTopButton, TextView.class, R.id.gamepadRightButton, TextView.class,
                R.id.gamepadBottomButton, TextView.class, R.id.gamepadSettingBackground, View.class);
        layout("viewcomp_gamepad_setting", R.id.gamepadSettingCategory, NumberPicker.class, R.id.gamepadSettingItem, NumberPicker.class,
                R.id.gamepadSettingDone, TextView.class);
        layout("viewcomp_theater_mode", R.id.flashKeyboardButton, TextView.class, R.id.flashMoreButton, TextView.class,
                R.id.flashMoreMenu, type("com.fenvoro.flashtheater.FlashMoreMenu"));
        layout("web_page_toolbar", 0, WebPageToolbar.class);
        layout("zombie_tab_dialog", R.id.readingList, TextView.class, R.id.neverShowAgain, CheckBox.class);
    }

    @Test
    public void everyLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Inflating inside a real launched activity gives views the app's theme and context.
        Activity activity = StartApp.launch(intent);
        List<String> failures = new ArrayList<>();
        // The path is relative, so the test must run with the app module folder as its working
        // directory; sorting reports failures in name order.
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        for (String file : files) {
            // Removing .xml gives the R.layout field name; for example, item_menu.xml becomes
            // item_menu.
            String name = file.replace(".xml", "");
            Object[] lookups = LAYOUTS.get(name);
            if (lookups == null) {
                // A layout without an entry counts as a failure, so every new layout file needs a
                // line in LAYOUTS.
                failures.add(name + ": no lookups listed");
                continue;
            }
            try {
                // A new parent for each layout keeps views from earlier layouts out of the
                // findViewById search.
                FrameLayout parent = new FrameLayout(activity);
                // Reflection on R.layout turns the file name into the resource id, and a file
                // without a field throws NoSuchFieldException. attachToRoot true places the
                // inflated root under parent.
                LayoutInflater.from(activity).inflate(R.layout.class.getField(name).getInt(null), parent, true);
                for (int i = 0; i < lookups.length; i++) {
                    if (lookups[i] instanceof Class) {
                        // The binding's findRequiredViewAsType checks each bound id and type.
                        Class<?> target = (Class<?>) lookups[i];
                        // The binding only assigns view fields and listeners on the target, so an
                        // instance made without its constructor is enough when the activity is not
                        // of that type.
                        ButterKnife.bind(target.isInstance(activity) ? activity : allocate(target), parent);
                        continue;
                    }
                    int id = (Integer) lookups[i];
                    // The pre-increment consumes the type that follows the id, so pairs must stay
                    // adjacent; a trailing id with no type throws and is caught below.
                    Class<?> type = (Class<?>) lookups[++i];
                    // Any id other than 0 is searched across the whole inflated tree, and a
                    // missing view comes back null, which isInstance rejects.
                    View view = id == 0 ? parent.getChildAt(0) : parent.findViewById(id);
                    if (!type.isInstance(view)) {
                        // A message reads like "jury_rating_dialog: jury_yes_button is null, not a
                        // View".
                        failures.add(name + ": " + (id == 0 ? "root" : activity.getResources().getResourceEntryName(id)) + " is " + view
                                + ", not a " + type.getSimpleName());
                    }
                }
            } catch (Exception e) {
                // Any exception, whether from inflation, reflection or binding, is recorded, and
                // the loop moves on to the next layout.
                failures.add(name + ": " + e);
            }
        }
        // Comparing against an empty string makes the assertion message show every failure line at
        // once.
        assertEquals("", String.join("\n", failures));
    }

    /** A binding target as ButterKnife gets it, without running its constructor. */
    private static Object allocate(Class<?> cls) throws Exception {
        // theUnsafe is the private static field that holds the Unsafe instance, read here by
        // reflection.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        // allocateInstance creates the object with all fields at their default values and runs no
        // constructor.
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, cls);
    }
}
