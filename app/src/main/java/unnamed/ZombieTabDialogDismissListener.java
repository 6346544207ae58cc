/*
 * Reads the box only at dismissal, so its final state counts. An unticked box leaves the
 * preference untouched rather than setting it back to true.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Stops the moved-tabs notice from showing again when its "never show again" box was ticked.
 */
public final class ZombieTabDialogDismissListener implements DialogInterface.OnDismissListener {
    public final CheckBox checkBox;

    public ZombieTabDialogDismissListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (checkBox.isChecked()) {
            AppData.preferences.saveBoolean("show_zombie_tab_dialog", false);
        }
    }
}
