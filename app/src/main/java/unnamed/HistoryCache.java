/*
 * Maps a url to a thumbnail file named after its host, decodes such files lazily, and clears both
 * the list and the folder. lock guards entries only; the files themselves are handled outside it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.Callable;

/**
 * Thumbnails of the most visited sites, one file per host in the cache folder "site_thumbnails".
 * entries holds the url and host of the sites the start page shows, at most capacity of them.
 */
public final class HistoryCache {
    public final Object lock = new Object();
    public final LinkedList<Pair<String, String>> entries = new LinkedList<>();
    public final int capacity = 16;

    public final File directory() {
        return new File(LemonUtilities.appContext.getCacheDir(), "site_thumbnails");
    }

    /**
     * The path of the url's thumbnail, or null when none is stored.
     */
    public final String getPath(String url) {
        // Every url of one host maps to the same file name.
        String host = BillingEvents.extractHost(url);
        File file = new File(directory(), String.valueOf(host));
        return file.exists() ? file.getPath() : null;
    }

    /**
     * Decodes the thumbnail at path on the io scheduler; null when it cannot be read.
     */
    public final BitmapHolder<Bitmap> load(final String path) {
        // Decoding waits until subscription and yields null when the file is missing or is not an
        // image.
        Callable<Bitmap> decode = new Callable<Bitmap>() {
            @Override
            public final Bitmap call() {
                return BitmapFactory.decodeFile(path);
            }
        };
        return new BitmapHolder<>(new CallableSource<>(decode)).subscribeOn(Schedulers.io());
    }

    public final void clear() {
        synchronized (lock) {
            entries.clear();
        }
        // listFiles gives null when the folder does not exist, so clearing before any thumbnail is
        // saved does nothing; failed deletes are ignored.
        File[] files = directory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
