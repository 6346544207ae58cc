/*
 * Helpers for staging font data in files. getTempFile reserves an empty cache file, then
 * copyResourceToFile or copyStreamToFile fills it. Each returns null or false on failure instead
 * of throwing IOException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FontFiles {
    /**
     * A new file in the cache folder to copy a font into, or null if none can be made.
     */
    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // The process and thread ids keep names from different processes and threads apart. Up to
        // 100 numbered names are tried, and createNewFile fails for a name that already exists.
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    public static boolean copyStreamToFile(File file, InputStream stream) {
        // Opening with append false truncates the file. The caller's stream is not closed here,
        // and a failed copy can leave part of the data written.
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        try (InputStream stream = resources.openRawResource(id)) {
            return copyStreamToFile(file, stream);
        } catch (IOException e) {
            return false;
        }
    }
}
