/*
 * Mutable builder that collects a notification's parts and turns them into one through
 * NotificationCompat.Builder. Icon, timestamp and flags are stored on a plain Notification that
 * serves only as a holder. Title and text are cut to a maximum length as they are set. build()
 * copies everything onto a fresh compat builder for the channel given at construction.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Collects a notification's icon, time, flags, title, text, progress, style and tap intent, and
 * builds it on the given channel.
 */
public final class NotificationBuilder {
    /**
     * Cap on title, text and big text: a 6000-char string keeps its first 5120 chars, while null
     * and shorter strings are returned as they are.
     */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence title;
    public CharSequence text;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public NotificationTextStyle style;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text == null || text.length() <= MAX_CHARSEQUENCE_LENGTH) return text;
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }

    public final void setFlag(int mask, boolean value) {
        if (value) notification.flags |= mask;
        else notification.flags &= ~mask;
    }

    public final void setTitle(CharSequence title) {
        this.title = limitLength(title);
    }

    public final void setText(CharSequence text) {
        this.text = limitLength(text);
    }

    public final void setStyle(NotificationTextStyle style) {
        this.style = style;
    }

    /**
     * A progress bar is shown when progressMax is set or the progress is indeterminate.
     */
    public final Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent);
        // A when of 0 counts as unset, so no timestamp is shown.
        if (notification.when != 0) builder.setWhen(notification.when).setShowWhen(true);
        // With progressMax 0 and indeterminate false no bar is added, whatever progress holds.
        if (progressMax > 0 || progressIndeterminate) {
            builder.setProgress(progressMax, progress, progressIndeterminate);
        }
        if (style != null) builder.setStyle(new NotificationCompat.BigTextStyle().bigText(style.bigText));
        Notification built = builder.build();
        // The flags are OR-ed in after build, so the flags the compat builder set stay and the
        // ones collected through setFlag are added to them.
        built.flags |= notification.flags;
        return built;
    }
}
