package unnamed;

import android.net.Uri;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Override values of phenotype flags, by config package and flag name.
 */
public final class FlagOverrides {
    public static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static String get(Uri uri, String name) {
        return values.get(uri + "#" + name);
    }
}
