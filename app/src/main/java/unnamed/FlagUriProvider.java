/*
 * Parses one phenotype content URI once; getUri and getContentUri both return that same object.
 */
package unnamed;

import android.net.Uri;

public final class FlagUriProvider {
    public static final Uri URI = Uri.parse("content://com.google.android.gms.phenotype/com.google.android.gms.measurement");

    public static Uri getUri() {
        return URI;
    }

    public static Uri getContentUri() {
        return URI;
    }
}
