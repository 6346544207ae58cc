/*
 * Hands the engine's clipboard a Context to work with; the Context is kept for the provider's
 * lifetime.
 */
package unnamed;

import android.content.Context;

import org.chromium.ui.base.Clipboard;

/**
 * Where the engine's clipboard keeps copied images: the application's cache.
 */
public final class ImageFileProvider implements Clipboard.ImageFileProvider {
    public final Context context;

    public ImageFileProvider(Context context) {
        this.context = context;
    }
}
