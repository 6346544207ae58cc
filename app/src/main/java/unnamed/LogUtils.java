/*
 * Static helpers that put every name under one shared tag prefix, then write errors or formatted
 * debug values to the Android log.
 */
package unnamed;

import android.util.Log;

public final class LogUtils {
    public static String getTag(String name) {
        return "TRuntime." + name;
    }

    public static void error(String name, String message, Throwable e) {
        Log.e(getTag(name), message, e);
    }

    public static void logValue(Object value, String name, String format) {
        String tag = getTag(name);
        // Level 3 is Log.DEBUG, so the check skips the String.format work whenever debug logging
        // is off for this tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, value));
        }
    }
}
