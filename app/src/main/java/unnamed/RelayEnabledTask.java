/*
 * Sets the tutorial state's pending banner flag and a new JuryDialogAction, then hands that action
 * to every open MultiTabActivity.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;

/**
 * Runs on the main thread once the jury server has asked for a rating: every browser activity
 * shows the rating dialog, and activities started later show it too until it is dismissed.
 */
public final class RelayEnabledTask implements Runnable {
    public final AppController controller;

    public RelayEnabledTask(AppController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        AppController.TutorialState state = controller.tutorialState;
        state.pendingBanner = true;
        // Stored before the loop, so activities created later can find the same pending action in
        // the state.
        state.pendingAction = new JuryDialogAction(controller);
        for (PuffinActivity activity : controller.mPuffinActivities) {
            // Other activity types are skipped and rely only on the pending state.
            if (activity instanceof MultiTabActivity) {
                ((MultiTabActivity) activity).showJuryDialog(state.pendingAction);
            }
        }
    }
}
