/*
 * Dialog combining a date picker and a time picker whose selection is kept between a minimum and a
 * maximum time in milliseconds. Each date or time change runs onTimeChanged, which rebuilds the
 * full date-time and pulls the time picker back to the nearest bound when the value falls outside.
 * The positive button reads both pickers and hands the values to the chooser held by the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fenvoro.puffinPlus.R;

/**
 * A simple dialog containing a {@link DatePicker} and a {@link TimePicker}.
 */
public final class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    public final long minMillis;
    public final long maxMillis;

    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final DateTimeSetCallback listener;

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    public interface DateTimeSetCallback {
    }

    /**
     * @param context The parent context.
     * @param listener How to notify the parent that the date is set.
     * @param year The initial year of the dialog.
     * @param monthOfYear The initial month of the dialog.
     * @param dayOfMonth The initial day of the dialog.
     */
    public DateTimePickerDialog(Context context,
                                DateTimeChooser.DialogListener listener, int year, int monthOfYear, int dayOfMonth, int hourOfDay,
                                int minute, boolean is24Hour, double minTime, double maxTime) {
        super(context, 0);

        // The double bounds are truncated to whole milliseconds, so 1500.9 becomes 1500.
        this.minMillis = (long) minTime;
        this.maxMillis = (long) maxTime;

        // Stored under the callback interface but cast back to DateTimeChooser.DialogListener in
        // onClick.
        this.listener = listener;

        setButton(DialogInterface.BUTTON_POSITIVE,
                context.getText(R.string.date_picker_dialog_set), this);
        // A null listener leaves the negative button with the dialog's default dismiss.
        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        setIcon(0);
        setTitle(context.getText(R.string.date_time_picker_dialog_title));

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.date_time_picker_dialog, null);
        setView(view);

        datePicker = view.findViewById(R.id.date_picker);
        DatePickerHelper.init(
                datePicker, this, year, monthOfYear, dayOfMonth, hourOfDay, minute,
                minMillis, maxMillis);

        timePicker = view.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(is24Hour);
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minute);
        timePicker.setOnTimeChangedListener(this);

        // Runs the clamp once so an initial time outside the range is corrected before the dialog
        // is shown.
        onTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // Clearing focus first commits any value still being typed into the date picker's
            // fields before the getters read them.
            datePicker.clearFocus();

            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();

            int hourOfDay = timePicker.getCurrentHour();
            int minute = timePicker.getCurrentMinute();

            DateTimeChooser.DialogListener callback = (DateTimeChooser.DialogListener) listener;
            // The month is zero-based, as DatePicker returns it; the three trailing zeros fill the
            // remaining fields of the call.
            callback.chooser.onDateTimeSet(callback.dialogType, year, month, day, hourOfDay, minute, 0, 0, 0);
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year,
                              int month, int day) {
        // timePicker is assigned only after the date picker is set up in the constructor, so a
        // date callback arriving before that is skipped.
        if (timePicker != null) {
            onTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        Time dateTimeToCheck = new Time();

        // Seconds are set to 0, and the hour and minute come from the picker, not from the
        // arguments. Example: with minMillis at 09:30 on the chosen day and the picker at 08:15,
        // the time is below the minimum, is replaced by minMillis, and 9 and 30 are written back.
        dateTimeToCheck.set(0, timePicker.getCurrentMinute(), timePicker.getCurrentHour(),
                datePicker.getDayOfMonth(), datePicker.getMonth(), datePicker.getYear());
        // Clamp the selection into the allowed range
        if (dateTimeToCheck.toMillis(true) < minMillis) {
            dateTimeToCheck.set(minMillis);
        } else if (dateTimeToCheck.toMillis(true) > maxMillis) {
            dateTimeToCheck.set(maxMillis);
        }

        // Only the hour and minute are written back; the date picker is left unchanged even when
        // the bound falls on another day.
        timePicker.setCurrentHour(dateTimeToCheck.hour);
        timePicker.setCurrentMinute(dateTimeToCheck.minute);
    }
}
