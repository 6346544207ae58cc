/*
 * Click handler that closes the log overlay by removing it from the window manager of the view's
 * own context; the view must have been added through that window manager.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public final class DismissViewClickListener implements View.OnClickListener {

    public final LogOverlayView dialogView;

    public DismissViewClickListener(LogOverlayView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View v) {
        View dialogViewE = dialogView;
        WindowManager wm = (WindowManager) dialogViewE.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(dialogViewE);
    }
}
