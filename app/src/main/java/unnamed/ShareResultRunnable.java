/*
 * Shows a one-button alert with the given title and message over the activity of the task's page.
 * It is a Runnable so it can be posted and run later.
 */
package unnamed;

import android.app.AlertDialog;

import com.fenvoro.puffinPlus.R;

/**
 * Shows why the image could not be shared.
 */
public final class ShareResultRunnable implements Runnable {
    public final ImageShareTask task;
    public final String title;
    public final String message;

    public ShareResultRunnable(ImageShareTask task, String title, String message) {
        this.task = task;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        // The OK button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(task.page.activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.alert_dialog_ok, null).show();
    }
}
