/*
 * hasPermissions checks each permission in order and stops at the first one not granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Context helpers shared by the permission and theme code.
 */
public class ContextHelper {
    public static final Object lock = new Object();

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array skips the loop and returns true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
