/*
 * Dialog content for choosing which key label a gamepad button sends. A category picker selects
 * one of six string-array lists and an item picker shows that list; changing the category swaps
 * the item picker's values. The Done button looks up the chosen label with getItems, saves it in
 * the default shared preferences under pendingPrefKey, and when host is set pushes the label onto
 * the matching GamepadView button and dismisses that view's dialog. The caller must set
 * pendingPrefKey before Done is tapped.
 */
package com.fenvoro.gamepad;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoro.puffinPlus.R;

import java.lang.reflect.Field;

public final class GamepadSettingView extends RelativeLayout {
    /**
     * Category positions: direction is the literal 0 and these five fields give the rest; they
     * must match the order of R.array.gamepad_category, the switch in the value-change listener
     * and getItems.
     */
    public final int otherIndex;
    public final int alphabetIndex;
    public final int numericIndex;
    public final int functionIndex;
    public final int modifierIndex;

    public final View inflatedView;
    public final NumberPicker categoryPicker;
    public final NumberPicker itemPicker;

    /**
     * Preference key that Done writes to; GamepadView sets it to one of its prefKeys.
     */
    public String pendingPrefKey;
    /**
     * When set, Done treats it as a GamepadView whose button label it refreshes and whose dialog
     * it closes.
     */
    public SettingHost host;

    public GamepadSettingView(Context context) {
        super(context);
        otherIndex = 1;
        alphabetIndex = 2;
        numericIndex = 3;
        functionIndex = 4;
        modifierIndex = 5;
        inflatedView = LayoutInflater.from(context).inflate(R.layout.viewcomp_gamepad_setting, this, true);
        categoryPicker = (NumberPicker) findViewById(R.id.gamepadSettingCategory);
        itemPicker = (NumberPicker) findViewById(R.id.gamepadSettingItem);
        ((TextView) findViewById(R.id.gamepadSettingDone)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor prefEditor = pref.edit();
                // The item picker's value indexes the list of the currently selected category,
                // e.g. category 2 with item 0 gives the first alphabet entry.
                String value = getItems(categoryPicker.getValue())[itemPicker.getValue()];
                prefEditor.putString(pendingPrefKey, value);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                prefEditor.apply();
                if (host != null) {
                    String key = pendingPrefKey;
                    GamepadView gamepadView = (GamepadView) host;
                    // Every button whose preference key equals pendingPrefKey gets the new label
                    // in both its TextView and buttonLabels, so its later key presses send the new
                    // label.
                    for (int i = 0; i < 4; i++) {
                        if (key.equals(GamepadView.prefKeys[i])) {
                            gamepadView.buttonViews[i].setText(value);
                            gamepadView.buttonLabels[i] = value;
                        }
                    }
                    Dialog dialog = gamepadView.settingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        gamepadView.settingDialog = null;
                    }
                }
            }
        });
        categoryPicker.setMinValue(0);
        categoryPicker.setMaxValue(getResources().getStringArray(R.array.gamepad_category).length - 1);
        categoryPicker.setDisplayedValues(getResources().getStringArray(R.array.gamepad_category));
        categoryPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker arg0, int arg1) {
                // While the category wheel is in scroll state 1 the item picker's labels are
                // cleared until the new category value arrives.
                if (arg1 == 1) {
                    itemPicker.setDisplayedValues(null);
                }
            }
        });
        categoryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker arg0, int arg1, int arg2) {
                int stringArrayId;
                switch (arg2) {
                    case 0:
                        stringArrayId = R.array.gamepad_direction_item;
                        break;
                    case 1:
                        stringArrayId = R.array.gamepad_other_item;
                        break;
                    case 2:
                        stringArrayId = R.array.gamepad_alphabet_item;
                        break;
                    case 3:
                        stringArrayId = R.array.gamepad_numeric_item;
                        break;
                    case 4:
                        stringArrayId = R.array.gamepad_function_item;
                        break;
                    case 5:
                        stringArrayId = R.array.gamepad_modifier_item;
                        break;
                    default:
                        stringArrayId = R.array.gamepad_alphabet_item;
                        break;
                }
                // Displayed values are cleared before the range changes so the old array is never
                // matched against the new maximum, and the value is reset to 0 so the first item
                // of the new list is selected.
                itemPicker.setDisplayedValues(null);
                itemPicker.setValue(0);
                itemPicker.setMaxValue(getResources().getStringArray(stringArrayId).length - 1);
                itemPicker.setDisplayedValues(getResources().getStringArray(stringArrayId));
            }
        });
        // setValue does not fire the value-change listener, so the item picker is loaded with the
        // alphabet list by hand to match the initial category.
        categoryPicker.setValue(alphabetIndex);
        itemPicker.setValue(0);
        itemPicker.setMinValue(0);
        itemPicker.setMaxValue(getResources().getStringArray(R.array.gamepad_alphabet_item).length - 1);
        itemPicker.setDisplayedValues(getResources().getStringArray(R.array.gamepad_alphabet_item));
        whitenPicker(categoryPicker);
        whitenPicker(itemPicker);
    }

    /**
     * Linear search with equals; a null key throws a NullPointerException and an empty array
     * returns false.
     */
    public static boolean contains(String key, String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (key.equals(array[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes a picker's text white: it finds the first EditText child, reads the picker's private
     * mSelectorWheelPaint field by reflection, sets it and the EditText to color -1 (0xFFFFFFFF as
     * an ARGB int), then redraws and returns. If reflection fails the loop goes on to later
     * children; with no EditText child nothing changes.
     */
    public static void whitenPicker(NumberPicker numberPicker) {
        int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(-1);
                    ((EditText) child).setTextColor(-1);
                    numberPicker.invalidate();
                    return;
                } catch (NoSuchFieldException e) {
                    continue;
                } catch (IllegalAccessException e2) {
                    continue;
                } catch (IllegalArgumentException e3) {
                    continue;
                }
            }
        }
    }

    /**
     * Maps a category index to its item list; the index 2 and any index outside 0 to 5, such as
     * -1, get the alphabet list.
     */
    public final String[] getItems(int selectedItem) {
        String[] items = getResources().getStringArray(R.array.gamepad_alphabet_item);
        if (selectedItem == alphabetIndex) {
            return getResources().getStringArray(R.array.gamepad_alphabet_item);
        }
        if (selectedItem == 0) {
            return getResources().getStringArray(R.array.gamepad_direction_item);
        }
        if (selectedItem == functionIndex) {
            return getResources().getStringArray(R.array.gamepad_function_item);
        }
        if (selectedItem == numericIndex) {
            return getResources().getStringArray(R.array.gamepad_numeric_item);
        }
        if (selectedItem == modifierIndex) {
            return getResources().getStringArray(R.array.gamepad_modifier_item);
        }
        if (selectedItem == otherIndex) {
            return getResources().getStringArray(R.array.gamepad_other_item);
        }
        return items;
    }

    public interface SettingHost {
    }
}
