/*
 * Opens reading_list.db at schema version 1 through an inline helper that creates the table on
 * first use, and shares that helper with the dao that writes the entries.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reading list: table reading_list in reading_list.db. Its entries are keyed by time, and
 * lastTimestamp keeps the times that callers hand to the dao distinct.
 */
public final class ReadingListStore {
    public final SQLiteOpenHelper helper;
    public final ReadingListDao dao;
    public long lastTimestamp;

    public ReadingListStore(Context context) {
        helper = new SQLiteOpenHelper(context, "reading_list.db", null, 1) {
            @Override
            public final void onCreate(SQLiteDatabase db) {
                // _id is autoincremented, while the time, read and text columns are filled by
                // ReadingListDao.insert.
                db.execSQL("CREATE TABLE reading_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, time INTEGER, read INTEGER)");
            }

            @Override
            public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        dao = new ReadingListDao(helper);
    }
}
