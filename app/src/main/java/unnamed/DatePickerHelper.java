/*
 * A single static helper that prepares a DatePicker before it is shown; nothing is kept between
 * calls.
 */
package unnamed;

import android.widget.DatePicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class DatePickerHelper {
    /**
     * Limits the picker to [minMillis, maxMillis] and starts it on the given date, moved into the
     * limits when outside them.
     */
    public static void init(DatePicker picker, DatePicker.OnDateChangedListener listener, int year, int month, int day, int hour, int minute, long minMillis, long maxMillis) {
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the milliseconds, which set() leaves untouched.
        date.clear();
        date.set(year, month, day, hour, minute, 0);
        // Example: a date at 5000 ms with limits 8000 to 20000 becomes 8000.
        if (date.getTimeInMillis() < minMillis) {
            date.setTimeInMillis(minMillis);
        } else if (date.getTimeInMillis() > maxMillis) {
            date.setTimeInMillis(maxMillis);
        }
        // Puts the day in place while no listener is attached, so setting the limits below reports
        // nothing to it.
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        // Equal or reversed limits leave the picker's own range as it was.
        if (minMillis < maxMillis) {
            picker.setMinDate(minMillis);
            picker.setMaxDate(maxMillis);
        }
        // Attaches the listener and sets the clamped day again.
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), listener);
    }
}
