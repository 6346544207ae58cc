/*
 * Posts download-result and saved-file notifications on one low-importance channel. Both public
 * entry points build a view intent and pass it to notify. notify makes sure the channel exists,
 * fills a NotificationBuilder and posts the result under the caller's id. Posting again with the
 * same id replaces the earlier notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import java.io.File;

/**
 * Builds the download and saved-file notifications on the "PuffinDownload" channel.
 */
public final class NotificationFactory {
    public static final String CHANNEL_ID = "PuffinDownload";

    /**
     * The channel is created on API 26 and later, once.
     */
    public static NotificationBuilder create(Context context, NotificationManager manager) {
        // The existence check makes repeated calls cheap and keeps the channel's first settings;
        // below API 26 no channel is needed.
        if (LemonUtilities.isSdkAtLeast(26) && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationBuilder(context, CHANNEL_ID);
    }

    /**
     * State 2 is a finished download, whose notification opens the file; any other state reports
     * failure. A null title falls back to the file name.
     */
    public static void postDownloadNotification(Context context, int id, int state, String title, String text, String fileName,
                                                String mimeType, long when, String filePath) {
        // Only state 2 gets a file intent and the pin icon; every other value takes the warning
        // icon and the unsuccessful text.
        boolean complete = state == 2;
        Intent intent = null;
        if (complete) {
            // The file is exposed through the app's FileProvider authority (package name plus
            // ".fileprovider"), and the read grant lets the viewing app open that content URI.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        notify(context, id, complete ? R.drawable.offline_pin : R.drawable.ic_warning_white_24dp, when,
                title != null ? title : fileName,
                text != null ? text : context.getString(complete ? R.string.download_complete : R.string.download_unsuccessful), intent);
    }

    /**
     * Tapping the notification views the saved file; openFile views it at once as well.
     */
    public static void showFileSavedNotification(Context context, int id, Uri uri, boolean openFile, long when, String fileName) {
        // The MIME type is always text/html, whatever file the URI points to.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/html").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        notify(context, id, R.drawable.offline_pin, when, fileName, context.getString(R.string.download_complete), intent);
        if (openFile) {
            // A copy is started, so the new-task flag, which is needed to start an activity from a
            // context that is not an activity, does not touch the intent used for the
            // notification.
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void notify(Context context, int id, int icon, long when, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationBuilder builder = create(context, manager);
        builder.notification.icon = icon;
        builder.notification.when = when;
        // Auto-cancel removes the notification once it is tapped.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.setTitle(title);
        NotificationTextStyle style = new NotificationTextStyle();
        // The text goes only into the big-text style, and builder.text stays null.
        style.bigText = NotificationBuilder.limitLength(text);
        builder.setStyle(style);
        if (intent != null) {
            // The id doubles as the request code, so each notification gets its own pending
            // intent; CANCEL_CURRENT replaces an older one with the same id, and from API 31 a
            // mutability flag is required, so IMMUTABLE is added.
            builder.contentIntent = PendingIntent.getActivity(context, id, intent,
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        }
        manager.notify(id, builder.build());
    }
}
