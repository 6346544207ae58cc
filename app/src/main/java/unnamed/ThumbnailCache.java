/*
 * Saves, loads and deletes tab thumbnails, branching first on the incognito flag: incognito
 * bitmaps live in a HashMap in memory, others as PNG files named by tab id under the app's cache
 * directory. The same tabId and flag must be passed to save, load and remove for them to reach the
 * same entry, since the two stores never share data.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * The tab thumbnail store, keyed by tab id. Thumbnails of normal tabs are PNG files in the cache
 * folder "thumbnails"; those of incognito tabs stay in memory only.
 */
public final class ThumbnailCache {
    /**
     * Holder idiom: INSTANCE is built when Holder is first used, and class initialisation
     * guarantees that happens once.
     */
    public static final class Holder {
        public static final ThumbnailCache INSTANCE = new ThumbnailCache();
    }

    /**
     * Every method that touches it synchronizes on the map itself.
     */
    public final HashMap<Integer, Bitmap> incognitoThumbnails = new HashMap<>();

    public final File fileOf(int tabId) {
        // Example: tab 42 maps to cacheDir/thumbnails/42, with no file extension.
        return new File(new File(LemonUtilities.appContext.getCacheDir(), "thumbnails"), String.valueOf(tabId));
    }

    /**
     * Reads on the io scheduler and delivers there, never on the main looper, so Tab.getThumbnail
     * may block the main thread on it. Gives null when nothing is stored.
     */
    public final BitmapHolder<Bitmap> loadThumbnail(final int tabId, final boolean incognito) {
        Callable<Bitmap> load = new Callable<Bitmap>() {
            @Override
            public final Bitmap call() {
                if (incognito) {
                    synchronized (incognitoThumbnails) {
                        return incognitoThumbnails.get(tabId);
                    }
                }
                File file = fileOf(tabId);
                // decodeFile can still give null when the file exists but cannot be decoded.
                return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            }
        };
        return new BitmapHolder<>(new CallableSource<>(load)).subscribeOn(Schedulers.io());
    }

    public final void saveThumbnail(int tabId, boolean incognito, Bitmap bitmap) {
        if (incognito) {
            synchronized (incognitoThumbnails) {
                // The bitmap object itself is kept, so the map holds it until removeEntry drops
                // it.
                incognitoThumbnails.put(tabId, bitmap);
            }
            return;
        }
        File file = fileOf(tabId);
        // Creates the thumbnails folder on first save; if that fails, opening the file throws a
        // FileNotFoundException, which the catch below takes as an IOException.
        file.getParentFile().mkdirs();
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            e.toString();
        } finally {
            // Runs whether writing worked or not; stream is still null here when opening the file
            // failed.
            LemonUtilities.closeQuietly(stream);
        }
    }

    public final void removeEntry(int tabId, boolean incognito) {
        if (incognito) {
            synchronized (incognitoThumbnails) {
                incognitoThumbnails.remove(tabId);
            }
        } else {
            // The result of delete is not checked, so removing a tab with no stored file does
            // nothing.
            fileOf(tabId).delete();
        }
    }
}
