/*
 * Pairs a site URL with its favicon bitmap; both fields are set once.
 */
package unnamed;

import android.graphics.Bitmap;

public final class FaviconEvent {
    public final String siteUrl;
    public final Bitmap favicon;

    public FaviconEvent(String siteUrl, Bitmap favicon) {
        this.siteUrl = siteUrl;
        this.favicon = favicon;
    }
}
