/*
 * Builds the dialog shown when a page asks to upload a file, first recording a FileUploadRequest
 * on the shared CaptureController. In landscape, the controller's own upload dialog is built and
 * kept in its dialog field. Otherwise, the controller's dialog is cleared, the pending request is
 * cancelled, and a plain notice dialog is returned instead.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;

public final class UploadDialogHelper implements PuffinPage.PageOwner {
    public final Activity activity;
    public final CaptureController controller;

    public UploadDialogHelper(MultiTabActivity multiTabActivity, CaptureController captureController) {
        this.activity = multiTabActivity;
        this.controller = captureController;
    }

    public final AlertDialog createDialog(PuffinPage puffinPage, String str, boolean z) {
        CaptureController captureController = this.controller;
        // The new request replaces any earlier pending one on the controller.
        captureController.pendingRequest = new FileUploadRequest(puffinPage, str);
        if (LemonUtilities.getSharedInstance().isLandscape()) {
            captureController.dialog = captureController.new UploadDialogBuilder(captureController.activity, str).create();
            return captureController.dialog;
        }
        // Uploads unsupported here: drop the request and tell the user
        captureController.dialog = null;
        captureController.cancelPendingRequest();
        // The notice dialog is only returned, not kept on the controller; its OK button uses a
        // DismissClickListener.
        return new AlertDialog.Builder(captureController.activity).setTitle(R.string.tv_dialog_not_supported_title).setMessage(R.string.tv_dialog_upload_not_supported_description).setPositiveButton(R.string.alert_dialog_ok, new DismissClickListener()).create();
    }
}
