/*
 * Closes the dialog given to its constructor each time the view it is attached to is clicked, and
 * does nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the start-page screens dialog.
 */
public final class ChestnutMenuCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public ChestnutMenuCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
