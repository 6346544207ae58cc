/*
 * Builds the dialog through the shared prompt base, then removes the negative button and makes
 * cancelling reply to the page with an empty string.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A page's window.alert: any way of closing it answers the page.
 */
public final class AlertJsDialog extends PromptJsDialog {
    public AlertJsDialog(Activity activity, PuffinPage page, String url, String message,
            String frameOrigin, boolean canSuppress) {
        // The last argument is null for an alert, where the prompt base takes it.
        super(activity, page, url, message, frameOrigin, canSuppress, null);
    }

    @Override
    public final AlertDialog create() {
        AlertDialog dialog = super.create();
        // Setting a null label and a null listener removes any negative button that the base
        // added.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, null, (DialogInterface.OnClickListener) null);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface d) {
                // Back or a touch outside the dialog still sends a reply, the same empty string.
                page.ak("");
            }
        });
        return dialog;
    }
}
