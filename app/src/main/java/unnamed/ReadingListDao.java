/*
 * Inserts one row into reading_list on the writable database and returns the result of the insert.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Writes reading list entries.
 */
public final class ReadingListDao {
    public final SQLiteOpenHelper helper;

    public ReadingListDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public final long insert(long time, String title, String url, boolean read) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("title", title);
        values.put("url", url);
        // The boolean is stored as 1 or 0 in the INTEGER read column.
        values.put("read", read ? 1 : 0);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. _id is not given here,
        // so the table assigns it.
        return helper.getWritableDatabase().insert("reading_list", null, values);
    }
}
