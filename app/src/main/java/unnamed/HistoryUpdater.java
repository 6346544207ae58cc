/*
 * Callable that records a visit in the histories table. If a row for the same URL was created
 * since local midnight, it updates that row's title and time; otherwise it inserts a new row. All
 * work runs while holding the shared SQLiteOpenHelper as a lock, so updaters sharing that helper
 * run one at a time. It always returns null.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

public final class HistoryUpdater implements Callable<Object> {
    public final String title;
    public final String url;

    public HistoryUpdater(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public final Object call() {
        SQLiteOpenHelper holder = DatabaseHolder.helper;

        // An empty URL returns before the database is locked or opened.
        if (StringUtils.isEmpty(this.url)) {
            return null;
        }

        synchronized (holder) {
            SQLiteDatabase db = holder.getWritableDatabase();

            // Midnight is taken in the device's default time zone and then formatted in UTC,
            // matching the UTC created_at strings written below; for example, local midnight at
            // UTC+2 becomes 22:00:00 of the previous day.
            Calendar cal = new GregorianCalendar();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date startOfDay = cal.getTime();

            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            String utcStart = fmt.format(startOfDay);

            // The two conditions form the selection, and whereArgs binds its placeholders in the
            // same order: URL first, then the start-of-day string.
            MultiModeLogger sb = new MultiModeLogger(2);
            sb.appendCondition("url = ?");
            sb.appendCondition("created_at >= ?");

            String where = sb.toString();
            String[] whereArgs = new String[]{ this.url, utcStart };

            Cursor cursor = db.query(
                "histories",
                HistoryColumns.COLUMNS,
                where,
                whereArgs,
                null, null, null
            );

            if (cursor != null && cursor.moveToFirst()) {
                ContentValues cv = new ContentValues();

                if (this.title != null) {
                    cv.put("title", this.title);
                }

                Date now = new Date();
                fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                cv.put("created_at", fmt.format(now));

                // Only the first matching row is updated, identified by the int in its first
                // column; a null title leaves the stored title unchanged.
                db.update(
                    "histories",
                    cv,
                    "_id = ?",
                    new String[]{ String.valueOf(cursor.getInt(0)) }
                );
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                ContentValues cv = new ContentValues();
                // The insert writes only title and url, and the title may be null here.
                cv.put("title", this.title);
                cv.put("url",   this.url);

                db.insert("histories", null, cv);
            }
        }
        return null;
    }
}
