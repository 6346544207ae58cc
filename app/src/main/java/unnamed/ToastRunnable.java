/*
 * Shows its message as a short toast on the app context when run; DownloadController posts it to
 * the main looper.
 */
package unnamed;

import android.widget.Toast;

import com.fenvoro.lemonade.LemonUtilities;

public final class ToastRunnable implements Runnable {

    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(LemonUtilities.appContext, this.message, 0).show();
    }
}
