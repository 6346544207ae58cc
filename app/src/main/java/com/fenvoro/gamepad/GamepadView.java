/*
 * On-screen gamepad: four remappable buttons and a circular d-pad turn touches into pressKey and
 * releaseKey calls on the delegate, which is cast to GamepadKeyHandler. A gear button toggles
 * setting mode; in that mode tapping a button opens a dialog holding a GamepadSettingView
 * preselected to the button's current label, and that view writes the new label to preferences and
 * back into buttonLabels and buttonViews through this view as its host. Outside setting mode
 * button touches press and release the label's key. The d-pad keeps held directions as bits in
 * dpadState and reports only bits that change.
 */
package com.fenvoro.gamepad;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import unnamed.BillingEvents;
import unnamed.GamepadKeyHandler;

public class GamepadView extends RelativeLayout implements GamepadSettingView.SettingHost {
    /**
     * prefKeys, buttonViews and buttonLabels are parallel arrays of four: index 0 is the left
     * button (button_x, default Esc), 1 the top, 2 the right and 3 the bottom.
     */
    public static final String[] prefKeys = {"button_x", "button_y", "button_a", "button_b"};
    /**
     * Key labels sent for the d-pad bits 1, 2, 4 and 8, in that order.
     */
    public static final String[] directionLabels = {"Up", "Down", "Left", "Right"};
    public GamepadDelegate delegate;
    public final String[] buttonLabels;
    public boolean settingMode;
    public final View settingBackground;
    /**
     * Bit mask of the directions currently held; it is 0 while the pad is not touched.
     */
    public int dpadState;
    public final TextView dpadLargeView;
    public final View inflatedView;
    public final View innerDPadView;
    /**
     * Dialog opened in setting mode; the setting view's Done dismisses it and sets it back to
     * null.
     */
    public Dialog settingDialog;
    public final TextView[] buttonViews;

    public interface GamepadDelegate {

    }

    public GamepadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults used when a button has no stored label.
        buttonLabels = new String[]{"Esc", "X", "Enter", "Space"};
        settingMode = false;
        dpadState = 0;
        settingDialog = null;
        inflatedView = LayoutInflater.from(context).inflate(R.layout.viewcomp_gamepad, this, true);
        dpadLargeView = (TextView) findViewById(R.id.gamepadDPadLarge);
        innerDPadView = findViewById(R.id.innerDPad);
        TextView settingButton = (TextView) findViewById(R.id.gamepadSetting);
        buttonViews = new TextView[4];
        buttonViews[0] = (TextView) findViewById(R.id.gamepadLeftButton);
        buttonViews[1] = (TextView) findViewById(R.id.gamepadTopButton);
        buttonViews[2] = (TextView) findViewById(R.id.gamepadRightButton);
        buttonViews[3] = (TextView) findViewById(R.id.gamepadBottomButton);
        settingBackground = findViewById(R.id.gamepadSettingBackground);
        settingButton.setTypeface(BillingEvents.getIconTypeface());
        settingButton.setTextColor(-1);
        settingButton.setText("\ue917");
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The setting background is shown while setting mode is on and hidden when it goes
                // off; requestLayout makes the newly visible view get measured.
                settingMode = !settingMode;
                if (settingMode) {
                    settingBackground.setVisibility(View.VISIBLE);
                    settingBackground.requestLayout();
                    return;
                }
                settingBackground.setVisibility(View.INVISIBLE);
            }
        });
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        for (int i = 0; i < buttonViews.length; i++) {
            buttonViews[i].setTextColor(-1);
            // Stored labels override the defaults, so a label chosen in an earlier session is
            // shown and sent from startup.
            buttonLabels[i] = pref.getString(prefKeys[i], buttonLabels[i]);
            buttonViews[i].setText(buttonLabels[i]);
            // buttonIndex is a final copy of i for the listeners to capture.
            final int buttonIndex = i;
            buttonViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The dialog opens only in setting mode and once a delegate is set.
                    if (delegate != null && settingMode) {
                        String key = prefKeys[buttonIndex];
                        String value = buttonLabels[buttonIndex];

                        settingDialog = new Dialog(getContext());

                        GamepadSettingView settingView = new GamepadSettingView(getContext());
                        settingView.pendingPrefKey = key;

                        // preselect the category and item that hold the current value
                        int categoryIndex = -1;
                        String[] functions = settingView.getResources().getStringArray(R.array.gamepad_function_item);
                        String[] directions = settingView.getResources().getStringArray(R.array.gamepad_direction_item);
                        String[] alphabets = settingView.getResources().getStringArray(R.array.gamepad_alphabet_item);
                        String[] numerics = settingView.getResources().getStringArray(R.array.gamepad_numeric_item);
                        String[] modifier = settingView.getResources().getStringArray(R.array.gamepad_modifier_item);
                        String[] others = settingView.getResources().getStringArray(R.array.gamepad_other_item);
                        // The category is the first list that contains the current label, checked
                        // in the order function, direction, alphabet, numeric, modifier, other; a
                        // label in none of them leaves categoryIndex at -1, which getItems treats
                        // as alphabet.
                        if (GamepadSettingView.contains(value, functions)) {
                            categoryIndex = settingView.functionIndex;
                        } else if (GamepadSettingView.contains(value, directions)) {
                            categoryIndex = 0;
                        } else if (GamepadSettingView.contains(value, alphabets)) {
                            categoryIndex = settingView.alphabetIndex;
                        } else if (GamepadSettingView.contains(value, numerics)) {
                            categoryIndex = settingView.numericIndex;
                        } else if (GamepadSettingView.contains(value, modifier)) {
                            categoryIndex = settingView.modifierIndex;
                        } else if (GamepadSettingView.contains(value, others)) {
                            categoryIndex = settingView.otherIndex;
                        }
                        int itemIndex = -1;
                        String[] items = settingView.getItems(categoryIndex);
                        int index = 0;
                        // itemIndex becomes the label's position in that category's list, or stays
                        // -1 when absent.
                        while (index < items.length) {
                            if (items[index].equals(value)) {
                                itemIndex = index;
                                break;
                            }
                            index++;
                        }
                        // NumberPicker.setValue does not call the value-change listener, so the
                        // item picker's range and labels are set here to the chosen category's
                        // list; clearing displayed values first keeps the old array from being
                        // checked against the new range.
                        settingView.categoryPicker.setValue(categoryIndex);
                        items = settingView.getItems(categoryIndex);
                        NumberPicker itemPicker = settingView.itemPicker;
                        itemPicker.setDisplayedValues(null);
                        itemPicker.setMinValue(0);
                        itemPicker.setMaxValue(items.length - 1);
                        itemPicker.setDisplayedValues(items);
                        itemPicker.setValue(itemIndex);
                        // Setting host lets Done update this view's labels and dismiss
                        // settingDialog.
                        settingView.host = GamepadView.this;
                        settingView.setVisibility(View.VISIBLE);

                        settingDialog.requestWindowFeature(1);
                        settingDialog.setContentView(settingView);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        // Copying the window's current attributes keeps its other settings while
                        // only the size changes to wrap the setting view.
                        lp.copyFrom(settingDialog.getWindow().getAttributes());
                        lp.width = LayoutParams.WRAP_CONTENT;
                        lp.height = LayoutParams.WRAP_CONTENT;
                        settingDialog.getWindow().setAttributes(lp);
                        settingDialog.show();
                    }

                }
            });
            buttonViews[i].setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    if (delegate != null && !settingMode) {
                        int action = arg1.getAction();
                        // Down presses. Up releases, and cancel also releases so a key is not left
                        // held when the gesture is taken away.
                        if (action == MotionEvent.ACTION_DOWN) {
                            ((GamepadKeyHandler) delegate).keyTarget.pressKey(buttonLabels[buttonIndex]);
                        } else if (action == MotionEvent.ACTION_UP) {
                            ((GamepadKeyHandler) delegate).releaseKey(buttonLabels[buttonIndex]);
                        } else if (action == MotionEvent.ACTION_CANCEL) {
                            ((GamepadKeyHandler) delegate).releaseKey(buttonLabels[buttonIndex]);
                        }
                        // Returning true in normal mode consumes the touch so no click fires;
                        // returning false in setting mode lets the button's click listener run and
                        // open the dialog.
                        return true;
                    }
                    return false;
                }
            });
        }
        // The d-pad listener sends keys whatever settingMode is and calls the delegate directly,
        // so setDelegate must run before the pad is used.
        dpadLargeView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                double sweepAngle;
                int action = event.getAction();
                if (LemonUtilities.isSdkAtLeast(19)) {
                    MotionEvent.actionToString(action);
                }
                // On lift or cancel every held direction is released and the inner pad goes back
                // to its resting margins.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Each held direction bit gets its own release, so a diagonal releases two
                    // keys.
                    if ((dpadState & 1) == 1) {
                        ((GamepadKeyHandler) delegate).releaseKey(directionLabels[0]);
                    }
                    if ((dpadState & 2) == 2) {
                        ((GamepadKeyHandler) delegate).releaseKey(directionLabels[1]);
                    }
                    if ((dpadState & 4) == 4) {
                        ((GamepadKeyHandler) delegate).releaseKey(directionLabels[2]);
                    }
                    if ((dpadState & 8) == 8) {
                        ((GamepadKeyHandler) delegate).releaseKey(directionLabels[3]);
                    }
                    dpadState = 0;
                    // Resting position: the inner pad returns to the medium margins, the same base
                    // that move events offset from.
                    int mediumLeftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_medium_left_margin);
                    int mediumBottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_medium_bottom_margin);
                    LayoutParams layoutParams = (LayoutParams) innerDPadView.getLayoutParams();
                    layoutParams.setMargins(mediumLeftMargin, 0, 0, mediumBottomMargin);
                    innerDPadView.setLayoutParams(layoutParams);
                    return true;
                }
                // Coordinates are relative to the d-pad view and its center is taken as (R, R)
                // with R half the large d-pad dimension; the halving is integer, so a 201-pixel
                // dimension gives R = 100.
                double x = (double) event.getX();
                double y = (double) event.getY();
                int viewLeft = dpadLargeView.getLeft();
                int viewTop = dpadLargeView.getTop();
                double largeViewRadius = (double) (getContext().getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_large) / 2);
                double mediumViewRadius = (double) (getContext().getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_medium) / 2);
                double offsetX;
                double offsetY;
                // Beyond the medium radius r the inner pad's offset is capped: the angle is atan
                // of |dy| / |dx| within the touch's quadrant and the offset is r times its cosine
                // and sine. With R = 100, r = 40 and a touch at (160, 40) the distance is about
                // 84.9, the angle atan(60 / 60) = π/4 and the offset about 28.3 on each axis;
                // inside the radius the raw |dx| and |dy| are used.
                if (Math.sqrt(Math.pow(x - largeViewRadius, 2.0d) + Math.pow(y - largeViewRadius, 2.0d)) > mediumViewRadius) {
                    if (x <= largeViewRadius && y <= largeViewRadius) {
                        sweepAngle = Math.atan((largeViewRadius - y) / (largeViewRadius - x));
                    } else if (x <= largeViewRadius || y > largeViewRadius) {
                        if (x > largeViewRadius || y <= largeViewRadius) {
                            sweepAngle = (x <= largeViewRadius || y <= largeViewRadius) ? 0.0d : Math.atan((y - largeViewRadius) / (x - largeViewRadius));
                        } else {
                            sweepAngle = Math.atan((y - largeViewRadius) / (largeViewRadius - x));
                        }
                    } else {
                        sweepAngle = Math.atan((largeViewRadius - y) / (x - largeViewRadius));
                    }
                    offsetX = Math.cos(sweepAngle) * mediumViewRadius;
                    offsetY = Math.sin(sweepAngle) * mediumViewRadius;
                } else {
                    offsetX = Math.abs(x - largeViewRadius);
                    offsetY = Math.abs(y - largeViewRadius);
                }
                double dMarginLeft = 0.0d;
                double dMarginBottom = 0.0d;
                int mediumLeftMarginPx = getContext().getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_medium_left_margin);
                int mediumBottomMarginPx = getContext().getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_medium_bottom_margin);
                // The quadrant gives the sign: a touch right of center adds to the left margin and
                // one above center adds to the bottom margin, since screen y grows downward. For
                // the touch at (160, 40) both margins grow by about 28.3, moving the inner pad up
                // and right.
                if (x <= largeViewRadius && y <= largeViewRadius) {
                    dMarginLeft = ((double) mediumLeftMarginPx) - offsetX;
                    dMarginBottom = ((double) mediumBottomMarginPx) + offsetY;
                } else if (x > largeViewRadius && y < largeViewRadius) {
                    dMarginLeft = ((double) mediumLeftMarginPx) + offsetX;
                    dMarginBottom = ((double) mediumBottomMarginPx) + offsetY;
                } else if (x < largeViewRadius && y > largeViewRadius) {
                    dMarginLeft = ((double) mediumLeftMarginPx) - offsetX;
                    dMarginBottom = ((double) mediumBottomMarginPx) - offsetY;
                } else if (x > largeViewRadius && y > largeViewRadius) {
                    dMarginLeft = ((double) mediumLeftMarginPx) + offsetX;
                    dMarginBottom = ((double) mediumBottomMarginPx) - offsetY;
                }
                LayoutParams mediumViewLayoutParam = (LayoutParams) innerDPadView.getLayoutParams();
                mediumViewLayoutParam.setMargins((int) dMarginLeft, 0, 0, (int) dMarginBottom);
                innerDPadView.setLayoutParams(mediumViewLayoutParam);
                // The previous mask is kept so that only changed directions are reported below.
                int lastPressedDPad = dpadState;
                dpadState = 0;
                int largeViewWidth = getContext().getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_large);
                int largeViewHeiht = getContext().getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_large);
                // bits: 1 up, 2 down, 4 left, 8 right; the slope decides whether one or two directions are held
                if (x <= ((double) largeViewWidth) / 2.0d && y <= ((double) largeViewHeiht) / 2.0d) {
                    // Double division means a touch straight above center, such as (100, 40),
                    // gives 60 / 0 = infinity and sets only Up, while the exact center gives 0 / 0
                    // = NaN and sets no bit.
                    double slopIntercept = (((double) largeViewHeiht) / 2.0d) - y;
                    slopIntercept /= (((double) largeViewWidth) / 2.0d) - x;
                    // Within a quadrant a steep slope sets the vertical bit and a shallow one the
                    // horizontal bit; between tan(pi/8) and tan(3pi/8) both are set. In the upper
                    // left, slope 3 gives only Up, 0.2 only Left, and 1 both.
                    if (slopIntercept > Math.tan(0.39269908169872414d)) {
                        dpadState |= 1;
                    }
                    if (slopIntercept < Math.tan(1.1780972450961724d)) {
                        dpadState |= 4;
                    }
                } else if (x > ((double) largeViewWidth) / 2.0d && y <= ((double) largeViewHeiht) / 2.0d) {
                    // For the touch at (160, 40) on a 200-pixel pad the slope is 60 / 60 = 1,
                    // between tan(π/8) ≈ 0.414 and tan(3π/8) ≈ 2.414, so Up and Right are both set
                    // and dpadState becomes 9.
                    double slopIntercept2 = (((double) largeViewHeiht) / 2.0d) - y;
                    slopIntercept2 /= x - (((double) largeViewWidth) / 2.0d);
                    if (slopIntercept2 > Math.tan(0.39269908169872414d)) {
                        dpadState |= 1;
                    }
                    if (slopIntercept2 < Math.tan(1.1780972450961724d)) {
                        dpadState |= 8;
                    }
                } else if (x <= ((double) largeViewWidth) / 2.0d && y > ((double) largeViewHeiht) / 2.0d) {
                    // In the lower half the slope is measured downward from the center, so a steep
                    // slope sets Down (2) instead of Up.
                    double slopIntercept4 = (y - (((double) largeViewHeiht) / 2.0d)) / ((((double) largeViewWidth) / 2.0d) - x);
                    if (slopIntercept4 > Math.tan(0.39269908169872414d)) {
                        dpadState |= 2;
                    }
                    if (slopIntercept4 < Math.tan(1.1780972450961724d)) {
                        dpadState |= 4;
                    }
                } else if (x > ((double) largeViewWidth) / 2.0d && y > ((double) largeViewHeiht) / 2.0d) {
                    double slopIntercept5 = (y - (((double) largeViewHeiht) / 2.0d)) / (x - (((double) largeViewWidth) / 2.0d));
                    if (slopIntercept5 > Math.tan(0.39269908169872414d)) {
                        dpadState |= 2;
                    }
                    if (slopIntercept5 < Math.tan(1.1780972450961724d)) {
                        dpadState |= 8;
                    }
                }
                // XOR leaves the bits that differ from the last event; each is released if it was
                // held before and pressed otherwise. Moving from Up (1) to Up and Right (9) gives
                // 8, so only Right is pressed and Up stays held without a repeat press.
                int changedDPad = dpadState ^ lastPressedDPad;
                if ((changedDPad & 1) == 1) {
                    if ((lastPressedDPad & 1) == 1) {
                        ((GamepadKeyHandler) delegate).releaseKey(directionLabels[0]);
                    } else {
                        ((GamepadKeyHandler) delegate).keyTarget.pressKey(directionLabels[0]);
                    }
                }
                if ((changedDPad & 2) == 2) {
                    if ((lastPressedDPad & 2) == 2) {
                        ((GamepadKeyHandler) delegate).releaseKey(directionLabels[1]);
                    } else {
                        ((GamepadKeyHandler) delegate).keyTarget.pressKey(directionLabels[1]);
                    }
                }
                if ((changedDPad & 4) == 4) {
                    if ((lastPressedDPad & 4) == 4) {
                        ((GamepadKeyHandler) delegate).releaseKey(directionLabels[2]);
                    } else {
                        ((GamepadKeyHandler) delegate).keyTarget.pressKey(directionLabels[2]);
                    }
                }
                if ((changedDPad & 8) == 8) {
                    if ((lastPressedDPad & 8) == 8) {
                        ((GamepadKeyHandler) delegate).releaseKey(directionLabels[3]);
                    } else {
                        ((GamepadKeyHandler) delegate).keyTarget.pressKey(directionLabels[3]);
                    }
                }
                // Consuming every event, including the first down, keeps the move and up events of
                // the gesture coming to this listener.
                return true;
            }
        });
        // Tapping the setting background hides it and leaves setting mode, the same end state as a
        // second gear tap.
        settingBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                settingBackground.setVisibility(View.INVISIBLE);
                setSettingMode(false);
            }
        });
    }

    /**
     * The delegate must be a GamepadKeyHandler, since every key event casts it to that type;
     * button touches and the setting dialog do nothing until it is set.
     */
    public void setDelegate(GamepadDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Only the flag changes here; the background's visibility is left to the caller.
     */
    public void setSettingMode(boolean set) {
        settingMode = set;
    }
}
