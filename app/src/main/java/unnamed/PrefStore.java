/*
 * Stores seen-badge flags as booleans in the notification_store preferences under a shown_ prefix,
 * and announces each new flag on the observer registry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Remembers which notification badges the user has already seen.
 */
public final class PrefStore {
    public final SharedPreferences prefs;

    public PrefStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("notification_store", 0);
    }

    /**
     * The preference key that flags a badge key as seen; null for a null key.
     */
    public static String toPrefKey(String key) {
        return key == null ? null : "shown_" + key;
    }

    /** Flags the key as seen and tells the start pages, which drop their "CH:" badges. */
    public final void markShown(String key) {
        String prefKey = toPrefKey(key);
        // A null key writes nothing and posts no event. For key abc, the flag is stored under
        // shown_abc.
        if (prefKey != null) {
            // apply writes to disk asynchronously, but the in-memory value is already set before
            // the event is posted.
            prefs.edit().putBoolean(prefKey, true).apply();
            ObserverRegistry.getInstance(LemonUtilities.appContext).post(new NotificationEvent(key));
        }
    }
}
