/*
 * When the posted task finally runs, it checks the activity state first, then refreshes the
 * toolbar, then returns focus to the current page, in that order.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.TabHost;

/**
 * Posted from onResume: once the resume has finished, the toolbar shows the current state and
 * the current page gets the focus back unless a fragment covers it.
 */
public final class ResumeUiTask implements Runnable {
    public final int kind;
    public final MultiTabActivity activity;

    public ResumeUiTask(int kind, MultiTabActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The state is read when the task runs, not when it was posted; any value but 4 skips both
        // the toolbar refresh and the focus change.
        if (activity.activityState != 4) {
            return;
        }
        activity.mainView.updateToolbarState();
        TabHost page = activity.tabManager.getCurrentPage();
        if (page != null && !activity.hasBackStack()) {
            page.requestFocus();
        }
    }
}
