/*
 * Static helpers that each forward to a single newer platform API: the primary external Downloads
 * content URI, binding a service with an executor, setting system window insets on an insets
 * builder, and clearing a notification's bubble metadata.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowInsets;

import java.util.concurrent.Executor;

public final class ApiCompat {

    public static Uri getDownloadsContentUri() {
        Uri result = MediaStore.Downloads.getContentUri("external_primary");
        return result;
    }

    public static boolean bindServiceWithExecutor(int flags, Context context, Intent service, ServiceConnection conn, Executor executor) {
        // The platform overload takes flags before the executor and connection, so the arguments
        // are reordered from this helper's signature.
        return context.bindService(service, flags, executor, conn);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        // Passing null removes any bubble metadata set earlier on this builder.
        builder.setBubbleMetadata(null);
    }
}
