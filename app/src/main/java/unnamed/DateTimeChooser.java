/*
 * show reads the seed value and limits, picks one of three dialogs by dialogType and keeps it in
 * dialog. Results of the plain date dialog come back through onDateTimeSet, which rebuilds them as
 * UTC milliseconds for the listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The picker for a page's date and time inputs. The engine gives the input type, the current
 * value and the allowed range in milliseconds (UTC); the value the user sets goes back through
 * OnValueSetListener in the same unit.
 */
public final class DateTimeChooser {
    /**
     * Compared against dialogType in show and onDateTimeSet; any value other than the time code
     * and the two date-time codes gets the plain date dialog.
     */
    public static final int TYPE_DATE = 8;
    public static final int TYPE_DATETIME = 9;
    public static final int TYPE_DATETIME_LOCAL = 10;
    public static final int TYPE_MONTH = 11;
    public static final int TYPE_TIME = 12;
    public static final int TYPE_WEEK = 13;

    public final Context context;
    public final OnValueSetListener listener;
    /**
     * Set by every show call to the dialog it opens.
     */
    public Dialog dialog;

    public interface OnValueSetListener {
        void onValueSet(double time);
    }

    /**
     * What DateTimePickerDialog reports its date and time to.
     */
    public static final class DialogListener implements DateTimePickerDialog.DateTimeSetCallback {
        /**
         * The chooser and the type, both captured from show's arguments.
         */
        public final DateTimeChooser chooser;
        public final int dialogType;

        public DialogListener(DateTimeChooser chooser, int dialogType) {
            this.chooser = chooser;
            this.dialogType = dialogType;
        }
    }

    /**
     * What TimePickerDialog reports its time to.
     */
    public static final class TimeListener implements unnamed.TimePickerDialog.Listener {
        /**
         * The same pair as in DialogListener, captured from show's arguments.
         */
        public final DateTimeChooser this$0;
        public final int dialogType;

        public TimeListener(DateTimeChooser chooser, int dialogType) {
            this.this$0 = chooser;
            this.dialogType = dialogType;
        }
    }

    public DateTimeChooser(Context context, OnValueSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Times go to TimePickerDialog and dates with a time to DateTimePickerDialog; the other types
     * pick a date.
     */
    public final void show(final int dialogType, double value, double min, double max, double step) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // NaN starts the picker at the current time; other values are cut to whole milliseconds,
        // so 1500.9 becomes 1500.
        c.setTimeInMillis(Double.isNaN(value) ? System.currentTimeMillis() : (long) value);
        boolean is24Hour = DateFormat.is24HourFormat(context);
        if (dialogType == TYPE_TIME) {
            // min, max and step are cut to int here, dropping any fraction.
            dialog = new TimePickerDialog(context, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                    c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND), (int) min, (int) max, (int) step,
                    is24Hour, new TimeListener(this, dialogType));
        } else if (dialogType == TYPE_DATETIME || dialogType == TYPE_DATETIME_LOCAL) {
            dialog = new DateTimePickerDialog(context, new DialogListener(this, dialogType), c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                    c.get(Calendar.MINUTE), is24Hour, min, max);
        } else {
            // Hour through milliseconds are passed as zero, so the date dialog reports the start
            // of the picked day in UTC.
            DatePickerDialog picker = new DatePickerDialog(context, (view, year, month, day) ->
                    onDateTimeSet(dialogType, year, month, day, 0, 0, 0, 0, 0),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // Limits apply only when min < max; otherwise the dialog keeps its default range.
            if (min < max) {
                picker.getDatePicker().setMinDate((long) min);
                picker.getDatePicker().setMaxDate((long) max);
            }
            dialog = picker;
        }
        dialog.show();
    }

    /** A time alone (no date) counts from midnight of 1 January 1970. */
    public final void onDateTimeSet(int dialogType, int year, int month, int day, int hour, int minute,
            int second, int milli, int week) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Cleared so that no field of the present time leaks into the result.
        c.clear();
        if (dialogType == TYPE_TIME) {
            year = 1970;
            day = 1;
        }
        // month is zero-based, as Calendar counts it.
        c.set(year, month, day, hour, minute, second);
        // set(...) above takes no milliseconds, so they go in separately: 2 seconds and 250 ms add
        // 2250.
        c.set(Calendar.MILLISECOND, milli);
        listener.onValueSet(c.getTimeInMillis());
    }
}
