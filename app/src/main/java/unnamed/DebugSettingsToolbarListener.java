/*
 * A click listener bound to one dialog; any click on its view dismisses that dialog and does
 * nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * The toolbar's right button closes the debug settings.
 */
public final class DebugSettingsToolbarListener implements View.OnClickListener {
    public final Dialog dialog;

    public DebugSettingsToolbarListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
