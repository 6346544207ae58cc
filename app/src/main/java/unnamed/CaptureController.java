/*
 * Drives the upload flow for a page's file request, with pendingRequest holding the page that
 * asked. UploadDialogBuilder offers three choices. Picking a file launches the system chooser,
 * while a photo or video first asks for camera permission through MediaCaptureCallback.
 * onFileSelected then resolves the chosen URI's name and size and streams it to the request's
 * page, and cancelPendingRequest tells the page that nothing was chosen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PermissionManager;
import com.fenvoro.puffinPlus.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves a page's file chooser: the user picks a file (request 2), takes a photo or records a
 * video (request 8), and the picked file is streamed up to the page.
 */
public final class CaptureController {
    public enum CaptureType {
        IMAGE,
        VIDEO
    }

    public final Activity activity;
    /**
     * Cleared whenever the chooser is answered or cancelled.
     */
    public AlertDialog dialog;
    public FileUploadRequest pendingRequest;
    public File captureFile;

    public CaptureController(Activity activity) {
        this.activity = activity;
    }

    /**
     * A file in the app's pictures or movies folder, under a time-stamped name.
     */
    public static File createOutputFile(CaptureType type, Activity activity) throws IOException {
        boolean image = type == CaptureType.IMAGE;
        File dir = activity.getExternalFilesDir(image ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        // createTempFile creates the empty file at once, inserting its own random part between
        // prefix and suffix. When getExternalFilesDir gives null, the default temporary directory
        // is used.
        return File.createTempFile("capture_" + System.currentTimeMillis(), image ? ".jpg" : ".mp4", dir);
    }

    /**
     * Tells the page that nothing was picked and drops the request.
     */
    public final void cancelPendingRequest() {
        FileUploadRequest request = pendingRequest;
        // Clears the field before notifying, so a second cancel finds nothing and the page is told
        // only once.
        pendingRequest = null;
        // A missing or destroyed page is not called back.
        if (request != null && request.page != null && !request.page.isDestroyed()) {
            request.page.cufc();
        }
    }

    /**
     * Streams the picked file up to the requesting page and shows the upload progress.
     */
    public final void onFileSelected(Activity activity, Uri uri) {
        FileUploadRequest request = pendingRequest;
        // With no pending request or no URI there is nothing to deliver, and the request is left
        // as it is.
        if (request == null || uri == null) {
            return;
        }
        String name = uri.getLastPathSegment();
        // -1 marks the size as unknown until the resolver or the file itself provides one.
        long size = -1L;
        // Try-with-resources closes the cursor and allows a null one, since close is skipped for
        // null resources.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIndex >= 0 && cursor.getString(nameIndex) != null) {
                    name = cursor.getString(nameIndex);
                }
                if (sizeIndex >= 0) {
                    size = cursor.getLong(sizeIndex);
                }
            }
        } catch (Exception e) {
            // A file URI has no columns: fall back to the file itself.
        }
        // Only a file URI still without a size takes its length from disk; other schemes keep -1.
        if (size < 0 && "file".equals(uri.getScheme())) {
            size = new File(uri.getPath()).length();
        }
        try {
            InputStream stream = activity.getContentResolver().openInputStream(uri);
            // The opened stream is passed to ufs and is not closed here.
            request.page.ufs(false, name, stream, size);
            request.page.showUploadProgress(true);
        } catch (IOException e) {
            // If the URI cannot be opened, the page gets the same cufc call as a cancel.
            request.page.cufc();
        }
    }

    /**
     * The chooser offered to the page: pick a file, take a photo or record a video. Cancelling it
     * cancels the request.
     */
    public final class UploadDialogBuilder extends AlertDialog.Builder {
        public UploadDialogBuilder(final Activity activity, final String mimeType) {
            super(activity);
            setTitle(R.string.upload_choose_title);
            setItems(new CharSequence[]{activity.getString(R.string.upload_choose_file),
                    activity.getString(R.string.upload_take_photo),
                    activity.getString(R.string.upload_record_video)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    dialog = null;
                    if (which == 0) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // A null or empty type widens the picker to every type.
                        intent.setType(mimeType == null || mimeType.isEmpty() ? "*/*" : mimeType);
                        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.upload_choose_file)), 2);
                        // Sets BrowserClient's shared mTimeoutMs to 120000 ms, that is two
                        // minutes, right after the chooser is launched.
                        BrowserClient.sInstance.mTimeoutMs = 120000;
                    } else {
                        // Item 1 takes a photo and item 2, the only other, records a video.
                        CaptureType type = which == 1 ? CaptureType.IMAGE : CaptureType.VIDEO;
                        PermissionManager.request(activity, new String[]{"android.permission.CAMERA"},
                                new MediaCaptureCallback(CaptureController.this, activity, type));
                    }
                }
            });
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    dialog = null;
                    // Dismissing the chooser without a choice cancels the request, so the page is
                    // answered.
                    cancelPendingRequest();
                }
            });
        }
    }
}
