/*
 * The static helpers write plain text to the system clipboard and read the first item back as
 * text, looking up ClipboardManager on every call. An instance counts clip changes in changeCount
 * once it is registered as a listener, and sInstance holds the shared instance.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenvoro.lemonade.NotificationCallback;

/**
 * Plain-text clipboard access. The browser client's instance counts clipboard changes; the app
 * reports one each time it comes back to the foreground.
 */
public final class ClipboardUtil implements ClipboardManager.OnPrimaryClipChangedListener {
    public static ClipboardUtil sInstance;
    public final Context context;
    public final NotificationCallback callback;
    public int changeCount;

    public ClipboardUtil(Context context, NotificationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onPrimaryClipChanged() {
        changeCount++;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip gets a null label and replaces whatever primary clip was there.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Null when the clipboard holds no clip.
     */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // A clip that holds no items is treated like no clip at all; otherwise only the first item
        // is read.
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also gives text for an item that holds a URI or an intent rather than text.
        return clip.getItemAt(0).coerceToText(context);
    }
}
