/*
 * Keeps one SQLite helper in a static field, so that static calls can list, delete and announce
 * changes to saved page visits without holding an instance.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * The browsing history: table histories, one row per page and day, with created_at in UTC as
 * "yyyy-MM-dd HH:mm:ss". The last instance made is the shared helper.
 */
public final class DatabaseHolder extends SQLiteOpenHelper {
    /**
     * Set by the constructor and read by every static method, so one instance must be built before
     * any of them is called.
     */
    public static SQLiteOpenHelper helper;

    // created_at in milliseconds
    public static final String TIME = "strftime('%s', created_at) * 1000";

    public DatabaseHolder(Context context, String name) {
        super(context, name, null, 1);
        helper = this;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // created_at defaults to CURRENT_TIMESTAMP; TIME turns it into whole seconds and then
        // milliseconds, so a row stored 90 seconds after the epoch reads as 90000.
        db.execSQL("CREATE TABLE histories (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, created_at TEXT DEFAULT CURRENT_TIMESTAMP)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Newest first, at most limit rows of _id, title, url and time; a nonzero before keeps only
     * rows older than it.
     */
    public static Cursor queryHistory(int limit, long before) {
        // Bound arguments arrive as text, so the CAST makes the comparison numeric; ordering by
        // the text column works because its fixed format sorts in time order.
        return helper.getReadableDatabase().query("histories", new String[]{"_id", "title", "url", TIME},
                before == 0 ? null : TIME + " < CAST(? AS INTEGER)", before == 0 ? null : new String[]{String.valueOf(before)},
                null, null, "created_at DESC", String.valueOf(limit));
    }

    /**
     * Deletes the rows from since on, so 0 deletes them all.
     */
    public static void clearHistories(long since) {
        // Deletes run one at a time among callers that lock on helper.
        synchronized (helper) {
            helper.getWritableDatabase().delete("histories", TIME + " >= CAST(? AS INTEGER)", new String[]{String.valueOf(since)});
        }
    }

    public static void notifyHistoryChanged() {
        ObserverRegistry.getInstance(LemonUtilities.appContext).post(new ClearDataEvent());
    }
}
