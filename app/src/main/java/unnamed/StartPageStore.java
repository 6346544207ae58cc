/*
 * Locates start-page bundle folders under the app's files directory and reads their version
 * numbers, either from a folder or from the bundled assets. Every read path turns a missing file,
 * an empty file or a non-numeric first line into version 0. Callers can therefore compare versions
 * without handling errors.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Where the start-page bundles live: "chestnut" holds the one in use and "chestnut_pivot" a newly
 * downloaded one. Each holds its version number in a "version" file; the bundled one is in the
 * app's assets under chestnut/.
 */
public final class StartPageStore {
    public static final String VERSION_FILE = "version";
    public final Context context;

    public StartPageStore(Context context) {
        this.context = context;
    }

    public final File getDirectory(String name) {
        return new File(context.getFilesDir(), name);
    }

    /**
     * 0 when the directory holds no readable version.
     */
    public static int readVersion(File dir) {
        try {
            // A missing version file makes FileReader throw FileNotFoundException, an IOException,
            // which yields 0.
            return readVersion(new FileReader(new File(dir, VERSION_FILE)));
        } catch (IOException e) {
            return 0;
        }
    }

    public final int getBundledVersion() {
        try {
            InputStream stream = context.getAssets().open("chestnut/" + VERSION_FILE);
            return readVersion(new InputStreamReader(stream));
        } catch (IOException e) {
            return 0;
        }
    }

    public static int readVersion(Reader reader) throws IOException {
        try (BufferedReader in = new BufferedReader(reader)) {
            String line = in.readLine();
            // Only the first line counts, and it is trimmed before parsing; for example " 7 "
            // gives 7.
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
