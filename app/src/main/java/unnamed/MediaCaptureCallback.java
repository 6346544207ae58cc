/*
 * Handles a permission result by launching the system camera for a still image or a video. The
 * output goes to a file shared through FileProvider when one can be created. The controller's
 * pending request is cancelled on denial or failure.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fenvoro.lemonade.BrowserClient;

import java.io.IOException;

public final class MediaCaptureCallback implements com.fenvoro.lemonade.PermissionManager.Callback {
    public final Activity activity;
    public final CaptureController controller;
    public final CaptureController.CaptureType mediaType;

    public MediaCaptureCallback(CaptureController captureController, Activity activity, CaptureController.CaptureType captureType) {
        this.controller = captureController;
        this.activity = activity;
        this.mediaType = captureType;
    }

    @Override
    public final void onResult(int[] grantResults) {
        // An empty result or a first result other than 0, the granted value, cancels instead of
        // capturing.
        if (grantResults.length <= 0 || grantResults[0] != 0) {
            this.controller.cancelPendingRequest();
            return;
        }
        CaptureController captureController = this.controller;
        Activity activity = this.activity;
        String action = this.mediaType == CaptureController.CaptureType.IMAGE ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE;
        Intent intent = new Intent(action);
        try {
            captureController.captureFile = CaptureController.createOutputFile(this.mediaType, activity);
            if (captureController.captureFile != null) {
                // The authority is the package name plus .fileprovider, which must match a
                // provider declared for this app or getUriForFile throws.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureController.captureFile));
                // The capture app may write the FileProvider URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Request code 8 marks this capture when its result reaches the activity; the client
            // timeout is then raised to 120000 ms, two minutes.
            activity.startActivityForResult(intent, 8);
            BrowserClient.sInstance.mTimeoutMs = 120000;
        } catch (IOException | ActivityNotFoundException e) {
            captureController.cancelPendingRequest();
        }
    }
}
