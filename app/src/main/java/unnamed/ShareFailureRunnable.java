/*
 * Shows a short toast through the task's page activity. Creating a Toast needs a thread with a
 * Looper, so this must run on such a thread, typically the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.fenvoro.puffinPlus.R;

/**
 * Tells the user that no installed app can take the shared image.
 */
public final class ShareFailureRunnable implements Runnable {
    public final ImageShareTask task;

    public ShareFailureRunnable(ImageShareTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(task.page.activity, R.string.application_not_available, Toast.LENGTH_SHORT).show();
    }
}
