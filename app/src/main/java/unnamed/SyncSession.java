/*
 * All work starts in the constructor. A new thread requests url with HttpURLConnection's default
 * method, treats any 2xx status as upgrade required, and treats any IOException as not required.
 * The result is posted to the main looper. There, the listener set by then gets onUpgradeRequired
 * when needed, followed by onDismissed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One upgrade check: asks the upgrade server at url in the background and tells the listener, on
 * the main thread, whether an upgrade is required (a 2xx answer), then that the check is over.
 */
public final class SyncSession {
    public final Context context;
    public final boolean optional;
    public OnChangedListener listener;

    public SyncSession(Context context, final String url, boolean optional) {
        this.context = context;
        this.optional = optional;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean required;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Integer division by 100 picks the status class; for example, 204 gives 2 and
                    // 304 gives 3.
                    required = connection.getResponseCode() / 100 == 2;
                    connection.disconnect();
                } catch (IOException e) {
                    required = false;
                }
                final boolean upgradeRequired = required;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read only when the post runs, so it must be set before
                        // then; a session with no listener reports nothing.
                        if (listener == null) {
                            return;
                        }
                        if (upgradeRequired) {
                            listener.onUpgradeRequired();
                        }
                        // onDismissed also follows onUpgradeRequired, so the listener always
                        // learns that the check ended.
                        listener.onDismissed();
                    }
                });
            }
        }).start();
    }

    public final void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public interface OnChangedListener {
        void onDismissed();

        void onUpgradeRequired();
    }
}
