/*
 * Runs on every layout change of the watched view. It compares the visible frame with the root
 * height and stores the result in the activity's FullscreenController before posting it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.fenvoro.app.MultiTabActivity;

/**
 * Tells from the window's visible frame whether the soft keyboard is up, and posts NetworkEvent
 * with the new state whenever it changes.
 */
public final class GlobalViewLayoutListener implements View.OnLayoutChangeListener {
    public final MultiTabActivity activity;

    public GlobalViewLayoutListener(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect frame = new Rect();
        v.getWindowVisibleDisplayFrame(frame);
        // rootHeight minus frame.bottom is the height hidden below the visible frame. Example: a
        // root of 2000 with a frame bottom of 1200 hides 800, more than 500, so the keyboard
        // counts as shown.
        int rootHeight = v.getRootView().getHeight();
        // The keyboard covers more than a quarter of the window; bars alone never do.
        boolean keyboardShown = rootHeight - frame.bottom > rootHeight / 4;
        FullscreenController controller = activity.fullscreenController;
        // Only a change is stored and posted, so the many layout passes in which nothing changes
        // send no events.
        if (controller.enabled != keyboardShown) {
            controller.enabled = keyboardShown;
            // The system bars stay while typing.
            controller.autoHideDisabled = keyboardShown;
            activity.eventBus.post(new NetworkEvent(keyboardShown));
        }
    }
}
