/*
 * Listener for one SyncSession. It shows the upgrade dialog when asked, and clears the activity's
 * upgradeChecker when the check ends.
 */
package unnamed;

import android.app.AlertDialog;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

/**
 * Receives the outcome of a suggested upgrade check for one PuffinActivity: offers the store
 * listing with the server's reason, and lets the user go on without it.
 */
public final class SyncChangeListener implements SyncSession.OnChangedListener {
    public final PuffinActivity activity;
    public final String reason;

    public SyncChangeListener(PuffinActivity activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public final void onDismissed() {
        // Drops the activity's reference to the finished check.
        activity.upgradeChecker = null;
    }

    @Override
    public final void onUpgradeRequired() {
        // OK opens the app's store page; Cancel has no listener and only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(R.string.suggestUpgrade_dialog_title).setMessage(reason)
                .setPositiveButton(R.string.alert_dialog_ok, (dialog, which) -> LemonUtilities.openStorePage(activity))
                .setNegativeButton(R.string.alert_dialog_cancel, null).show();
    }
}
