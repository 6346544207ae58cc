/*
 * Keeps the context and callback passed in; sInstance is a static, non-volatile slot for the
 * shared instance and is not assigned in this class.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.lemonade.WebNotificationCallback;

/**
 * The one holder of the sites' web notifications for the app.
 */
public final class WebNotificationManager {
    public static WebNotificationManager sInstance;
    public final Context context;
    public final WebNotificationCallback callback;

    public WebNotificationManager(Context context, WebNotificationCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
