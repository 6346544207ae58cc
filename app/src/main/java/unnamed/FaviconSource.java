/*
 * accept moves the work onto a worker from the io scheduler, and fetch, running there, downloads
 * and decodes the image and signals the subscriber once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the favicon of a page from its stored favicon url on the io scheduler; signals null
 * when the page has none, and the error when the fetch fails.
 */
public final class FaviconSource implements EventStream.Source<Bitmap> {
    public final String url;
    public final String faviconUrl;

    public FaviconSource(String url, String faviconUrl) {
        this.url = url;
        this.faviconUrl = faviconUrl;
    }

    @Override
    public final void accept(final Subscriber<? super Bitmap> subscriber) {
        final TimeoutScheduler.Builder worker = Schedulers.io().builder();
        worker.schedule(() -> {
            try {
                fetch(subscriber);
            } finally {
                // The worker is released in finally, even when fetch or the subscriber throws.
                worker.unsubscribe();
            }
        });
    }

    public final void fetch(Subscriber<? super Bitmap> subscriber) {
        if (StringUtils.isEmpty(faviconUrl)) {
            subscriber.onNext(null);
            return;
        }
        Bitmap bitmap;
        // try-with-resources closes the stream whether decoding succeeds or not.
        try (InputStream stream = new URL(faviconUrl).openStream()) {
            // decodeStream returns null for data it cannot decode, and that null reaches onNext
            // just as a missing favicon does.
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            subscriber.onError(e);
            return;
        }
        subscriber.onNext(bitmap);
    }
}
