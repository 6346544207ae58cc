/*
 * The bitmap is held only through a SoftReference, so the garbage collector may clear it under
 * memory pressure. Readers must check bitmapRef.get() for null even when a bitmap was given.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

/**
 * A capture of the shared content view for the tab showing pageId; the bitmap may be null.
 */
public final class ScreenshotTakenEvent {
    public final Reference<Bitmap> bitmapRef;
    public final int pageId;
    public final int requestId;

    public ScreenshotTakenEvent(Bitmap bitmap, int pageId, int requestId) {
        this.bitmapRef = new SoftReference<>(bitmap);
        this.pageId = pageId;
        this.requestId = requestId;
    }
}
