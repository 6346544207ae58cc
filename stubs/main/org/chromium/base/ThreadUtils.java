// Stand-in for Chromium's org.chromium.base.ThreadUtils (browser engine Java side): the UI
// thread is the main looper's thread.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static Handler sUiThreadHandler;

    public static synchronized Handler getUiThreadHandler() {
        if (sUiThreadHandler == null) sUiThreadHandler = new Handler(Looper.getMainLooper());
        return sUiThreadHandler;
    }

    public static void runOnUiThread(Runnable r) {
        // Checks against the main looper directly, whereas Chromium checks against its UI
        // handler's looper, which may differ.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            getUiThreadHandler().post(r);
        }
    }

    public static void assertOnUiThread() {
        assert Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postOnUiThread(Runnable r) {
        getUiThreadHandler().post(r);
    }
}
