/*
 * A click handler that dismisses its dialog and then asks the activity's event bus to open the
 * reading list start page address.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.fenvoro.app.MultiTabActivity;

/**
 * The reading-list link of the moved-tabs notice: closes the notice and opens the saved pages.
 */
public final class ReadingListClickListener implements View.OnClickListener {
    public final MultiTabActivity activity;
    public final AlertDialog dialog;

    public ReadingListClickListener(MultiTabActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed first, so the notice is gone before the page opens.
        dialog.dismiss();
        activity.eventBus.post(new OpenUrlEvent("about:startpage/reading_list"));
    }
}
