/*
 * In the background, marshals the given parcel to bytes, recycles it, writes the bytes to a
 * temporary file and renames that file over tab_info. The version preference is committed only
 * after the rename succeeds, so it never points at a file that was not fully written.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;

import com.fenvoro.tab.TabManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the parcelled tab list to files/tab_info and records it as version 5 in the tab_info
 * preferences, which MultiTabActivity.restoreTabs reads back.
 */
public final class TabSaveTask extends AsyncTask<Void, Void, Void> {
    public static final int VERSION = 5;

    public final TabManager tabManager;
    public final Parcel parcel;

    public TabSaveTask(TabManager tabManager, Parcel parcel) {
        this.tabManager = tabManager;
        this.parcel = parcel;
    }

    @Override
    public final Void doInBackground(Void... params) {
        Context context = tabManager.context;
        byte[] bytes = parcel.marshall();
        // The parcel is recycled right after marshalling, so the caller must not use it once the
        // task has run.
        parcel.recycle();
        // Written beside and renamed, so a save cut short leaves the previous tab list in place.
        File file = new File(context.getFilesDir(), "tab_info");
        File temp = new File(context.getFilesDir(), "tab_info.tmp");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(temp);
            stream.write(bytes);
            stream.close();
            // Nulling the stream after a successful close keeps finally from closing it again.
            stream = null;
            if (temp.renameTo(file)) {
                // commit writes synchronously, which happens here on the background thread.
                context.getSharedPreferences("tab_info", 0).edit().putInt("tab_info_version", VERSION).commit();
            }
        } catch (IOException e) {
            e.toString();
        } finally {
            // A stream is still set here only when write or close threw, so the file handle is not
            // left open.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
