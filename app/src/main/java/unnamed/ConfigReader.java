/*
 * Keeps a resolver and the provider URI. PROJECTION names the only two columns to request, key and
 * value.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Reads key and value rows of a config provider.
 */
public final class ConfigReader {
    public static final String[] PROJECTION = {"key", "value"};
    public final ContentResolver resolver;
    public final Uri uri;

    public ConfigReader(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }
}
