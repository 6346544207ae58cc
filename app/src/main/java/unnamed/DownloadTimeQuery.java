/*
 * Persists download requests in a SQLite table so they outlive the process: insert writes one row
 * per request with its creation time, and query rebuilds request objects from the matching rows,
 * giving each its row id as id. The two methods share only the column layout, so a new column must
 * be written in insert and read at the matching index in query.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import java.util.ArrayList;

/**
 * The download service's queue: one "requests" row per request until it completes, fails or is
 * deleted, so requests that an ended process left behind can be resumed. The row id is the
 * request id.
 */
public final class DownloadTimeQuery extends SQLiteOpenHelper {
    public DownloadTimeQuery(Context context) {
        // Schema version 1; onCreate runs only when the database file does not exist yet.
        super(context, "puffindownloadservice.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // AUTOINCREMENT keeps ids from being reused after rows are deleted, so ordering by _id
        // gives insertion order.
        database.execSQL("CREATE TABLE requests (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, path TEXT, filename TEXT, "
                + "mimetype TEXT, tag TEXT, totalBytes INTEGER, showNotification INTEGER, cookie TEXT, userAgent TEXT, time INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public final long insert(PuffinDownloadRequest request) {
        ContentValues values = new ContentValues();
        values.put("url", request.url.toString());
        values.put("path", request.filePath);
        values.put("filename", request.fileName);
        values.put("mimetype", request.mimeType);
        values.put("tag", request.tag);
        values.put("totalBytes", request.totalBytes);
        // SQLite has no boolean column, so the flag is stored as 1 or 0 and read back in query as
        // nonzero.
        values.put("showNotification", request.showNotification ? 1 : 0);
        values.put("cookie", request.cookie);
        values.put("userAgent", request.userAgent);
        values.put("time", System.currentTimeMillis());
        // Returns the new row id, the same value query later puts into request.id, or -1 when
        // SQLite rejects the insert.
        return getWritableDatabase().insert("requests", null, values);
    }

    /**
     * The requests whose rows match the selection, oldest first.
     */
    public static ArrayList<PuffinDownloadRequest> query(SQLiteDatabase database, String selection, String[] selectionArgs) {
        ArrayList<PuffinDownloadRequest> requests = new ArrayList<>();
        // A null selection matches every row. The projection order fixes the indexes read below:
        // column 0 is _id and column 9 is userAgent.
        Cursor cursor = database.query("requests", new String[]{"_id", "url", "path", "filename", "mimetype", "tag", "totalBytes",
                "showNotification", "cookie", "userAgent"}, selection, selectionArgs, null, null, "_id");
        while (cursor.moveToNext()) {
            PuffinDownloadRequest request = new PuffinDownloadRequest(Uri.parse(cursor.getString(1)), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getLong(6), cursor.getInt(7) != 0,
                    cursor.getString(8), cursor.getString(9));
            request.id = cursor.getLong(0);
            requests.add(request);
        }
        cursor.close();
        return requests;
    }
}
