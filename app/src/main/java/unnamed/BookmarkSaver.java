/*
 * Records a page visit when accept is called with a CompletionObserver. It looks up rows by URL,
 * inserts a new history row when none is found, or otherwise updates every matching row. Favicon
 * and date go into one shared ContentValues, so both paths write them. The observer then gets
 * onComplete, or onError with the IllegalStateException or SQLiteDiskIOException that was caught;
 * any other exception propagates, and the cursor is closed in every case.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Bitmap;

import java.util.Date;

/**
 * Saves one page into the bookmarks table as a history entry, then reports to the observer
 * passed to accept. The constructor always sets bookmark to false.
 */
public final class BookmarkSaver implements TabResult.Callback2 {
    public final boolean bookmark;
    public final BookmarkDatabase dbHelper;
    public final Bitmap favicon;
    public final boolean isVisited;
    public final String title;
    public final String url;

    public BookmarkSaver(BookmarkDatabase bookmarkDatabase, String url, Bitmap favicon, boolean visited, String title) {
        this.dbHelper = bookmarkDatabase;
        this.url = url;
        this.favicon = favicon;
        this.isVisited = visited;
        this.title = title;
        this.bookmark = false;
    }

    @Override
    public final void accept(Object obj) {
        CompletionObserver historyRow = (CompletionObserver) obj;
        // Locking the helper serializes saves that lock the same BookmarkDatabase instance, so the
        // look-up-then-insert for a URL is not interleaved with another save.
        synchronized (this.dbHelper) {
            long time = new Date().getTime();
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            Cursor queryByUrl = null;
            try {
                queryByUrl = this.dbHelper.queryByUrl(this.url);
                ContentValues contentValues = new ContentValues();
                Bitmap bitmap = this.favicon;
                if (bitmap != null) {
                    contentValues.put("favicon", BookmarkDatabase.bitmapToPng(bitmap));
                }
                contentValues.put("date", Long.valueOf(time));
                // A null cursor and an empty cursor are treated alike: both lead to an insert.
                if (queryByUrl == null || !queryByUrl.moveToFirst()) {
                    // No row for this URL yet: insert a new one
                    BookmarkDatabase.trimHistory(this.dbHelper);
                    String str = this.url;
                    if (str != null) {
                        contentValues.put("url", str);
                    }
                    str = this.title;
                    if (str != null) {
                        contentValues.put("title", str);
                    }
                    if (this.isVisited) {
                        contentValues.put("visits", Integer.valueOf(1));
                    } else {
                        contentValues.put("visits", Integer.valueOf(0));
                    }
                    // Because the constructor always sets bookmark to false, this stores 0.
                    contentValues.put("bookmark", Integer.valueOf(this.bookmark ? 3 : 0));
                    contentValues.put("created", Integer.valueOf(0));
                    contentValues.put("is_folder", Integer.valueOf(0));
                    contentValues.put("parent_id", Integer.valueOf(0));
                    writableDatabase.insert("bookmarks", null, contentValues);
                } else {
                    if (this.isVisited) {
                        // Column 2 of the first row is read as the current visit count, so 4
                        // becomes 5. That one value is written to every matching row, whatever
                        // their own counts are.
                        contentValues.put("visits", Integer.valueOf(queryByUrl.getInt(2) + 1));
                    }
                    // Column 4 of the first row decides whether the title is replaced. A value of
                    // 0 or 3 gives i = 1, so a non-null title overwrites the stored one; any other
                    // value keeps it.
                    int i = queryByUrl.getInt(4);
                    i = (i == 0 || i == 3) ? 1 : 0;
                    if (i != 0 && this.title != null) {
                        contentValues.put("title", this.title);
                    }
                    // Update every row that matches the URL
                    int row = 0;
                    while (row < queryByUrl.getCount()) {
                        queryByUrl.moveToPosition(row);
                        // Each row is matched by its _id, read from column 0.
                        writableDatabase.update("bookmarks", contentValues, "_id = ?", new String[]{Integer.valueOf(queryByUrl.getInt(0)).toString()});
                        row++;
                    }
                }
                historyRow.onComplete();
            } catch (IllegalStateException e) {
                String[] columns = BookmarkDatabase.BOOKMARK_COLUMNS;
                e.toString();
                historyRow.onError(e);
            } catch (SQLiteDiskIOException e2) {
                String[] columns = BookmarkDatabase.BOOKMARK_COLUMNS;
                e2.toString();
                historyRow.onError(e2);
            } finally {
                if (queryByUrl != null) {
                    queryByUrl.close();
                }
            }
        }
    }
}
