/*
 * Runs on a background thread. It clears the pivot folder, downloads the zip into the cache dir
 * while hashing it, compares the hex digest with checksum, then unpacks every entry into the pivot
 * folder. Any exception empties the folder again. The finally block deletes the cached zip on
 * every path, so a failed or rejected bundle leaves no partial files in the pivot folder.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a newer start page bundle, a zip, into "chestnut_pivot", where the next start picks it
 * up. A bundle whose MD5 differs from checksum, or that fails to download or unpack, is dropped.
 */
public final class StartPageDownloadTask extends AsyncTask<Void, Void, Void> {
    public final StartPageStore store;
    public final String url;
    public final String checksum;

    public StartPageDownloadTask(StartPageStore store, String url, String checksum) {
        this.store = store;
        this.url = url;
        this.checksum = checksum;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        File dir = store.getDirectory("chestnut_pivot");
        // Clears any earlier pivot bundle first, so files of an older bundle cannot mix with this
        // one's.
        LemonUtilities.deleteRecursively(dir);
        File zip = new File(store.context.getCacheDir(), "chestnut_pivot.zip");
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The DigestInputStream updates the digest with every byte that copy reads, so the
            // hash covers exactly what was written to the zip.
            try (InputStream in = new DigestInputStream(new URL(url).openStream(), digest);
                 OutputStream out = new FileOutputStream(zip)) {
                copy(in, out);
            }
            // The digest is formatted as 32 zero-padded hex digits and compared ignoring case. A
            // mismatch returns here, and the pivot folder stays deleted.
            if (!String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(checksum)) {
                return null;
            }
            // The trailing separator keeps a sibling folder whose name merely starts with the same
            // text from passing the prefix check below.
            String root = dir.getCanonicalPath() + File.separator;
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                    File file = new File(dir, entry.getName());
                    // An entry may not leave the bundle's folder.
                    if (!file.getCanonicalPath().startsWith(root)) {
                        throw new IOException(entry.getName());
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Zip entries need not list their parent folders first, so each file's parent
                    // is created here.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Reading a ZipInputStream stops at the end of the current entry, so copy
                        // writes only this entry's bytes.
                        copy(in, out);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, the path check included, removes whatever was unpacked so far.
            LemonUtilities.deleteRecursively(dir);
        } finally {
            zip.delete();
        }
        return null;
    }

    /**
     * Copies through an 8 KB buffer until read returns -1; neither stream is closed here.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
