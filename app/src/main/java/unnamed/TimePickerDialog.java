/*
 * Shows a time-of-day dialog with hour, minute, second, millisecond and AM/PM NumberPickers. The
 * constructor takes a current time, min and max bounds in milliseconds since midnight, and a step
 * in milliseconds. It splits the bounds into per-picker ranges, narrowing a picker only when every
 * coarser one is fixed, and it hides pickers too fine for the step. onClick reads the pickers
 * back, rebuilds milliseconds from step and baseMilli, converts 12-hour input to 24-hour, and
 * reports through the listener's onDateTimeSet.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fenvoro.puffinPlus.R;

import java.util.ArrayList;

public final class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Formats a picker value with String.format and the stored pattern, so "%02d" turns 7 into
     * "07".
     */
    public static final class PatternFormatter implements NumberPicker.Formatter {
        public final String pattern;

        public PatternFormatter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public final String format(int value) {
            return String.format(pattern, value);
        }
    }

    private static final int MILLIS_PER_HOUR = (1000 * 60 * 60);
    private static final int MILLIS_PER_MINUTE = (1000 * 60);
    private static final int MILLIS_PER_SECOND = (1000);

    public final Listener listener;
    public final int step;
    public final boolean is24Hour;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final NumberPicker milliPicker;
    public final NumberPicker amPmPicker;
    // Millisecond value of the first entry when the milli picker shows a custom list.
    public final int baseMilli;

    public TimePickerDialog(Context context, int hour, int minute, int second, int milli, int min, int max,
            int step, boolean is24Hour, DateTimeChooser.TimeListener listener) {
        super(context, 0);
        this.listener = listener;
        this.step = step;
        this.is24Hour = is24Hour;
        // An empty or inverted range falls back to the whole day, 0 to 86,399,999 ms, that is
        // 00:00:00.000 to 23:59:59.999.
        if (min >= max) {
            max = 86399999;
            min = 0;
        }
        // A step that is not positive or is one day or more becomes one minute.
        if (step <= 0 || step >= 86400000) {
            step = 60000;
        }
        View view = ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.multi_field_time_picker_dialog, null);
        setView(view);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.date_picker_dialog_set), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        hourPicker = (NumberPicker) view.findViewById(R.id.hour);
        minutePicker = (NumberPicker) view.findViewById(R.id.minute);
        secondPicker = (NumberPicker) view.findViewById(R.id.second);
        milliPicker = (NumberPicker) view.findViewById(R.id.milli);
        amPmPicker = (NumberPicker) view.findViewById(R.id.ampm);

        // Splits each bound into an hour and leftover milliseconds: a min of 30,600,000 gives hour
        // 8 and 1,800,000, which becomes minute 30 below.
        int minHour = min / MILLIS_PER_HOUR;
        int maxHour = max / MILLIS_PER_HOUR;
        int minRest = min - minHour * MILLIS_PER_HOUR;
        int maxRest = max - maxHour * MILLIS_PER_HOUR;
        // Both bounds in one hour lock the picker and replace the requested hour with that hour.
        if (minHour == maxHour) {
            hourPicker.setEnabled(false);
            hour = minHour;
        }
        if (is24Hour) {
            amPmPicker.setVisibility(View.GONE);
        } else {
            // Hours 0 to 11 give index 0 (AM) and 12 to 23 give 1 (PM), matching the two displayed
            // labels.
            int minAmPm = minHour / 12;
            int maxAmPm = maxHour / 12;
            int amPm = hour / 12;
            amPmPicker.setMinValue(minAmPm);
            amPmPicker.setMaxValue(maxAmPm);
            amPmPicker.setDisplayedValues(new String[]{context.getString(R.string.time_picker_dialog_am),
                    context.getString(R.string.time_picker_dialog_pm)});
            // Moves to the 1 to 12 face, so 13 becomes 1, and both 0 and 12 show as 12.
            hour %= 12;
            if (hour == 0) {
                hour = 12;
            }
            // Both bounds in one half day lock the AM/PM picker and move the hour bounds onto the
            // 1 to 12 face, where hour 0 of the half shows as 12.
            if (minAmPm == maxAmPm) {
                amPmPicker.setEnabled(false);
                minHour %= 12;
                maxHour %= 12;
                if (minHour == 0 && maxHour == 0) {
                    maxHour = 12;
                    minHour = 12;
                } else if (minHour == 0) {
                    minHour = maxHour;
                    maxHour = 12;
                } else if (maxHour == 0) {
                    maxHour = 12;
                }
            } else {
                // Bounds in different halves open the hour picker to 1 to 12 and start AM/PM on
                // the requested hour's half.
                maxHour = 12;
                minAmPm = amPm;
                minHour = 1;
            }
            amPmPicker.setValue(minAmPm);
        }
        // Checked again because the 12-hour conversion can make the bounds equal.
        if (minHour == maxHour) {
            hourPicker.setEnabled(false);
        }
        hourPicker.setMinValue(minHour);
        hourPicker.setMaxValue(maxHour);
        hourPicker.setValue(hour);

        PatternFormatter twoDigitFormatter = new PatternFormatter("%02d");
        int minMinute = minRest / MILLIS_PER_MINUTE;
        int maxMinute = maxRest / MILLIS_PER_MINUTE;
        int minMinuteRest = minRest - minMinute * MILLIS_PER_MINUTE;
        int maxMinuteRest = maxRest - maxMinute * MILLIS_PER_MINUTE;
        // A single allowed minute becomes the only label and locks the picker.
        if (minHour == maxHour) {
            minutePicker.setMinValue(minMinute);
            minutePicker.setMaxValue(maxMinute);
            if (minMinute == maxMinute) {
                minutePicker.setDisplayedValues(new String[]{twoDigitFormatter.format(minMinute)});
                minutePicker.setEnabled(false);
                minute = minMinute;
            }
        } else {
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
        }
        // A step of an hour or more disables minutes, and a step of a minute or more hides seconds
        // and their colon.
        if (step >= MILLIS_PER_HOUR) {
            minutePicker.setEnabled(false);
        }
        minutePicker.setValue(minute);
        minutePicker.setFormatter(twoDigitFormatter);
        if (step >= MILLIS_PER_MINUTE) {
            view.findViewById(R.id.second_colon).setVisibility(View.GONE);
            secondPicker.setVisibility(View.GONE);
        }

        int minSecond = minMinuteRest / MILLIS_PER_SECOND;
        int maxSecond = maxMinuteRest / MILLIS_PER_SECOND;
        int minMilli = minMinuteRest - minSecond * MILLIS_PER_SECOND;
        int maxMilli = maxMinuteRest - maxSecond * MILLIS_PER_SECOND;
        if (minHour == maxHour && minMinute == maxMinute) {
            secondPicker.setMinValue(minSecond);
            secondPicker.setMaxValue(maxSecond);
            if (minSecond == maxSecond) {
                secondPicker.setDisplayedValues(new String[]{twoDigitFormatter.format(minSecond)});
                secondPicker.setEnabled(false);
                second = minSecond;
            }
        } else {
            secondPicker.setMinValue(0);
            secondPicker.setMaxValue(59);
        }
        secondPicker.setValue(second);
        secondPicker.setFormatter(twoDigitFormatter);
        // Steps of a second or more hide the millisecond picker and its dot.
        if (step >= MILLIS_PER_SECOND) {
            view.findViewById(R.id.second_dot).setVisibility(View.GONE);
            milliPicker.setVisibility(View.GONE);
        }

        // Milliseconds rounded to the nearest multiple of the step.
        int roundedMilli = (step / 2 + milli) / step * step;
        // Other steps below a second get labels from minMilli upward by step, stopping before
        // maxMilli. The picker value is then a list index, and baseMilli lets onClick compute
        // index * step + baseMilli. With step 250, limits 0 and 999, and milli 380: labels 000,
        // 250, 500, 750; rounding (125 + 380) / 250 * 250 = 500 gives index 2.
        if (step != 1 && step != 10 && step != 100) {
            if (step < MILLIS_PER_SECOND) {
                ArrayList<String> list = new ArrayList<>();
                for (int value = minMilli; value < maxMilli; value += step) {
                    list.add(String.format("%03d", Integer.valueOf(value)));
                }
                milliPicker.setMinValue(0);
                milliPicker.setMaxValue(list.size() - 1);
                milliPicker.setValue((roundedMilli - minMilli) / step);
                milliPicker.setDisplayedValues(list.toArray(new String[list.size()]));
                baseMilli = minMilli;
            } else {
                // The picker is hidden for these steps, so no list is built.
                baseMilli = 0;
            }
        } else {
            // Steps 1, 10 and 100 keep a numeric picker whose value is milliseconds divided by
            // step, from 0 to 999 / step unless hour, minute and second are all fixed.
            int milliValue = roundedMilli;
            if (minHour == maxHour && minMinute == maxMinute && minSecond == maxSecond) {
                milliPicker.setMinValue(minMilli / step);
                milliPicker.setMaxValue(maxMilli / step);
                if (minMilli == maxMilli) {
                    milliPicker.setEnabled(false);
                    milliValue = minMilli;
                }
            } else {
                milliPicker.setMinValue(0);
                milliPicker.setMaxValue(999 / step);
            }
            // Pads to the unit's digits: with step 10 the value 5, meaning 50 ms, shows as "05";
            // with step 100 a single tenths digit shows.
            if (step == 1) {
                milliPicker.setFormatter(new PatternFormatter("%03d"));
            } else if (step == 10) {
                milliPicker.setFormatter(new PatternFormatter("%02d"));
            } else if (step == 100) {
                milliPicker.setFormatter(new PatternFormatter("%d"));
            }
            milliPicker.setValue(milliValue / step);
            baseMilli = 0;
        }
    }

    /**
     * The millisecond picker holds a step count or list index, so it is scaled by step and offset
     * by baseMilli. In 12-hour mode 12 first becomes 0, so 12 AM gives 0, 12 PM gives 12 and 3 PM
     * gives 15.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int hourValue = hourPicker.getValue();
        int minuteValue = minutePicker.getValue();
        int secondValue = secondPicker.getValue();
        int milliValue = milliPicker.getValue() * step + baseMilli;
        if (!is24Hour) {
            int amPm = amPmPicker.getValue();
            if (hourValue == 12) {
                hourValue = 0;
            }
            hourValue += amPm * 12;
        }
        // Casts back to the DateTimeChooser.TimeListener passed to the constructor; the remaining
        // onDateTimeSet arguments are passed as 0.
        DateTimeChooser.TimeListener timeListener = (DateTimeChooser.TimeListener) this.listener;
        timeListener.this$0.onDateTimeSet(timeListener.dialogType, 0, 0, 0, hourValue, minuteValue, secondValue,
                milliValue, 0);
    }

    /**
     * Declares no methods, which is why onClick casts to DateTimeChooser.TimeListener to report
     * the time.
     */
    public interface Listener {}
}
