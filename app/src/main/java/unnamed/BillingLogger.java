/*
 * Thin wrappers that write a message to the Android log at verbose or warning level under the
 * given tag.
 */
package unnamed;

import android.util.Log;

public final class BillingLogger {
    public static void log(String tag, String message) {
        Log.v(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
