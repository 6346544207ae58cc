/*
 * create builds a new AlertDialog on every call without showing it, so the caller must show it.
 * The Never button has a null listener, which only dismisses the dialog. The request reaches
 * SavePasswordClickListener only through Save.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Offers to save the password just typed into a page. Saving answers the engine through
 * SavePasswordClickListener; closing it otherwise leaves the engine's default (not saved).
 */
public final class SavePasswordDialog {
    public final Activity activity;
    public final PuffinPage.SavePasswordRequest request;

    public SavePasswordDialog(Activity activity, PuffinPage.SavePasswordRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public final AlertDialog create() {
        return new AlertDialog.Builder(activity)
                .setMessage("Save password?")
                .setPositiveButton("Save", new SavePasswordClickListener(request))
                .setNegativeButton("Never", null)
                .create();
    }
}
