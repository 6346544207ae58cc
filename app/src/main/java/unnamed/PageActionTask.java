/*
 * Scheduled action that starts the private-browsing activity from the given multi-tab activity.
 */
package unnamed;

import android.content.Intent;

import com.fenvoro.app.FreeIncognitoActivity;
import com.fenvoro.app.MultiTabActivity;

/**
 * Opens a private window.
 */
public final class PageActionTask implements ScheduledAction {
    public final MultiTabActivity activity;

    public PageActionTask(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call() {
        // An explicit intent with a null URI, so the new activity opens with no page.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, null, activity, FreeIncognitoActivity.class));
    }
}
