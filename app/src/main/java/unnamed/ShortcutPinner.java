/*
 * Requests that the launcher pin a shortcut, and does nothing when there is no ShortcutManager or
 * the launcher reports that it cannot pin.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

/**
 * Asks the launcher to pin a shortcut (API 26 and up); a launcher that cannot pin is left alone.
 */
@TargetApi(Build.VERSION_CODES.O)
public final class ShortcutPinner {
    public static void pin(ShortcutManager manager, ShortcutInfo info) {
        if (manager != null && manager.isRequestPinShortcutSupported()) {
            // No callback intent is passed, so the app is not told whether the user accepted.
            manager.requestPinShortcut(info, null);
        }
    }
}
