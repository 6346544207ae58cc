/*
 * Runs when the rating dialog is dismissed. It clears the shared pending tutorial state and
 * cancels the dialog in every open multi-tab activity of the controller.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;

/**
 * Dismissing the rating dialog in one activity closes it in the others and stops activities
 * started later from showing it again.
 */
public final class JuryDialogAction implements DialogInterface.OnDismissListener {
    public final AppController controller;

    public JuryDialogAction(AppController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AppController.TutorialState state = controller.tutorialState;
        // Clearing both fields means nothing pending is left for an activity to show later.
        state.pendingBanner = false;
        state.pendingAction = null;
        for (PuffinActivity activity : controller.mPuffinActivities) {
            if (activity instanceof MultiTabActivity) {
                MultiTabActivity multiTabActivity = (MultiTabActivity) activity;
                // Activities with no dialog open are skipped.
                if (multiTabActivity.juryDialog != null) {
                    multiTabActivity.juryDialog.cancel();
                    // The reference is dropped so a later check in that activity sees no dialog.
                    multiTabActivity.juryDialog = null;
                }
            }
        }
    }
}
