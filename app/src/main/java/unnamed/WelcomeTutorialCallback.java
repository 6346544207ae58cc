/*
 * On dismissal, saves the preference first, then updates the controller's state and posts a
 * LifecycleEvent to each open activity's observer registry.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Ends the welcome tutorial when its dialog is dismissed: it is not shown on later starts, the
 * controller's tutorial flag is set, and the open windows get their coach marks.
 */
public final class WelcomeTutorialCallback implements DialogInterface.OnDismissListener {
    public final AppController controller;

    public WelcomeTutorialCallback(AppController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppData.preferences.saveBoolean("welcome_tutorial", false);
        controller.tutorialState.tutorialEnabled = false;
        controller.onTutorialFlagSet(0);
        // Each open activity has its own registry, so one event is posted per activity.
        for (Object activity : controller.mPuffinActivities) {
            ObserverRegistry.getInstance(activity).post(new LifecycleEvent());
        }
    }
}
