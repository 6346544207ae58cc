/*
 * Stores bookmarks, folders, speed dials and browsing history in one SQLite table, bookmarks, and
 * tells them apart by the bookmark and is_folder columns. Folders form a tree through parent_id,
 * which import and the speed dial migration set to 0 for the top level. The tree walks
 * (moveToFolder, assignFolderIds, deleteBookmarks, writeHtml and writeXml) issue one query per
 * folder or level. URL lookups go through buildUrlSelection, so a site matches with or without its
 * scheme and www prefix. writeXml emits the folder and entry XML that importBookmarks and
 * importNodes read back. Cursor reads depend on the order of BOOKMARK_COLUMNS and
 * TOP_SITE_COLUMNS, and folderIdCounter is the only mutable field.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Xml;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class BookmarkDatabase extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; onUpgrade
     * handles stored versions 1 through 4.
     */
    private final static int DB_VERSION = 5;
    private final static String DB_NAME = "bookmarks.db";
    private final static String BOOKMARKS_TABLE = "bookmarks";

    /**
     * Cursors built from this array are read by position: 0 _id, 1 url, 2 visits, 3 date, 4
     * bookmark, 5 title, 6 is_folder, 7 folder_id, 8 folder_level, 9 parent_id, 10 created.
     * Reordering the array breaks every getInt and getString index below. The same list drives the
     * column copy in the version-3 rebuild, so favicon, favicon_url, blacklist and sort_index are
     * not carried across there.
     */
    public final static String[] BOOKMARK_COLUMNS = new String[]{
            BaseColumns._ID,
            "url",
            "visits",
            "date",
            "bookmark",
            "title",
            "is_folder",
            "folder_id",
            "folder_level",
            "parent_id",
            "created",
    };
    /**
     * findTopUrl reads the url at position 1 of cursors built with these columns, and
     * queryTopSites returns this layout to its callers.
     */
    public final static String[] TOP_SITE_COLUMNS = new String[]{
            BaseColumns._ID,
            "url",
            "visits",
            "date",
            "title",
            "blacklist"
    };
    /**
     * trimHistory reads each row's _id at position 0 and sorts on date.
     */
    public final static String[] ID_DATE_COLUMNS = new String[]{
            BaseColumns._ID,
            "date"
    };
    /**
     * Default text for the favicon_url column, spliced into each CREATE TABLE and into the
     * version-4 ALTER so new and upgraded tables get the same default.
     */
    private final static String NULL_FAVICON_STRING = "";

    /**
     * Running number handed out by assignFolderIds, which is the only code here that changes it;
     * it starts at the Java default of 0 and is never reset inside this class.
     */
    public int folderIdCounter;

    /**
     * SQLiteOpenHelper opens lazily, so creation or upgrade happens on the first
     * getReadableDatabase or getWritableDatabase call, not here. A new DatabaseInitTask is started
     * with this helper on every construction.
     */
    public BookmarkDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        new DatabaseInitTask(this).execute();
    }

    /**
     * Generates a selection and selectionArgs that match the url with or without its "http://" or "https://" scheme
     * and "www." prefix.
     * An url beginning with "https://" only matches "https://<url>" and "https://www.<url>",
     * any other url matches "<url>", "www.<url>", "http://<url>" and "http://www.<url>".
     * @param url The url to generate selection and selectionArgs from
     * @return A new Selection object with the selection and selectionArgs strings created
     */
    public static UrlSelection buildUrlSelection(String url) {
        UrlSelection urlSelection = new UrlSelection();
        boolean sslEnabled = false;
        if (url.startsWith("http://")) {
            url = url.substring("http://".length());
        } else if (url.startsWith("https://")) {
            sslEnabled = true;
            url = url.substring("https://".length());
        }
        if (url.startsWith("www.")) {
            url = url.substring("www.".length());
        }
        if (sslEnabled) {
            urlSelection.selection = "url = ? OR url = ?";
            urlSelection.selectionArgs = new String[]{
                    "https://" + url,
                    "https://www." + url
            };
        } else {
            urlSelection.selection = "url = ? OR url = ? OR url = ? OR url = ?";
            urlSelection.selectionArgs = new String[]{
                    url,
                    "www." + url,
                    "http://" + url,
                    "http://www." + url
            };
        }
        return urlSelection;
    }

    /**
     * Trims the history by deleting its 5 oldest entries once it holds 250 entries or more.
     * @param db The database to trim
     */
    public static void trimHistory(BookmarkDatabase db) {
        // Rows are sorted by date ascending, so the cursor starts at the oldest history row
        // (bookmark = 0), and only those rows are counted or deleted. Example: 252 history rows
        // reach the threshold and the five oldest are deleted, leaving 247; with 249 rows nothing
        // happens. One call removes at most five rows.
        final int HISTORY_SIZE_HIGH = 250;
        final int TRIM_COUNT = 5;
        SQLiteDatabase readWrite = db.getWritableDatabase();
        Cursor query = null;
        try {
            query = readWrite.query(BOOKMARKS_TABLE, ID_DATE_COLUMNS,
                    "bookmark = 0",
                    null,
                    null,
                    null,
                    "date"
            );
            // moveToFirst also guards an empty result. Each delete uses the _id read from the
            // current row before the cursor steps, and the break only matters if the cursor runs
            // out of rows.
            if (query != null && query.moveToFirst() && query.getCount() >= HISTORY_SIZE_HIGH) {
                for (int i = 0; i < TRIM_COUNT; i++) {
                    readWrite.delete(
                            BOOKMARKS_TABLE,
                            BaseColumns._ID + " = " + query.getInt(0),
                            null
                    );
                    if (!query.moveToNext()) break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            // The cursor is closed on success, on the early skip and after a swallowed exception.
            if (query != null) query.close();
        }
    }

    /**
     * Encodes the bitmap as PNG into an in-memory buffer and returns its bytes. PNG is lossless
     * and ignores the quality argument, so 0 loses no detail.
     */
    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        byte[] array = stream.toByteArray();
        return array;
    }

    /**
     * Builds the full version-5 schema directly, so a fresh install never runs onUpgrade. The
     * columns outside BOOKMARK_COLUMNS all have defaults, which keeps inserts that omit them
     * valid. In the code here, date and created hold millisecond times from Date.getTime.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + BOOKMARKS_TABLE + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY," +
                "title TEXT," +
                "url TEXT," +
                "visits INTEGER," +
                "date LONG," +
                "created LONG," +
                "bookmark INTEGER," +
                "is_folder INTEGER," +
                "folder_id INTEGER," +
                "folder_level INTEGER," +
                "parent_id INTEGER," +
                "favicon BLOB DEFAULT NULL," +
                "favicon_url TEXT DEFAULT \"" + NULL_FAVICON_STRING + "\"," +
                "blacklist INTEGER DEFAULT 0," +
                "sort_index INTEGER DEFAULT 0" +
                ");"
        );
    }

    /**
     * The steps chain by rewriting oldVersion. Version 1 drops all data and recreates the table,
     * then falls into the version-2 rebuild. Versions 1 and 2 end with oldVersion set to 5, which
     * skips the later ALTER steps. Version 3 adds sort_index and continues as version 4, which
     * adds favicon_url. Example: from 3 both ALTERs run, and from 4 only the favicon_url one.
     * newVersion is not consulted.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            db.execSQL("DROP TABLE IF EXISTS " + BOOKMARKS_TABLE);
            db.execSQL("CREATE TABLE " + BOOKMARKS_TABLE + " (" +
                            BaseColumns._ID + " INTEGER PRIMARY KEY," +
                            "title TEXT," +
                            "url TEXT," +
                            "visits INTEGER," +
                            "date LONG," +
                            "created LONG," +
                            "bookmark INTEGER," +
                            "is_folder INTEGER," +
                            "folder_id INTEGER," +
                            "folder_level INTEGER," +
                            "parent_id INTEGER," +
                            "favicon BLOB DEFAULT NULL," +
                            "favicon_url TEXT DEFAULT \"" + NULL_FAVICON_STRING + "\"," +
                            "blacklist INTEGER DEFAULT 0," +
                            "sort_index INTEGER DEFAULT 0" +
                            ");"
            );
            oldVersion = 2;
        }
        if (oldVersion < 3) {
            // Page size for the history copy below: rows are read 100 at a time.
            int UPDATE_BACK_COUNT = 100;

            // The table is renamed rather than dropped so its rows survive. A new table is created
            // under the original name, the BOOKMARK_COLUMNS subset is copied into it, and only
            // then is the old copy dropped. The INSERT text is built first but has to run after
            // the CREATE, because it targets the new table.
            db.execSQL("ALTER TABLE " + BOOKMARKS_TABLE + " RENAME TO " + BOOKMARKS_TABLE + "_old;");

            String columns = TextUtils.join(",", BookmarkDatabase.BOOKMARK_COLUMNS);
            String sqlInsert = "INSERT INTO " + BOOKMARKS_TABLE + "(" + columns + ") "
                    + " SELECT " + columns
                    + " FROM " + BOOKMARKS_TABLE + "_old ;";

            db.execSQL("CREATE TABLE " + BOOKMARKS_TABLE + " (" +
                            BaseColumns._ID + " INTEGER PRIMARY KEY," +
                            "title TEXT," +
                            "url TEXT," +
                            "visits INTEGER," +
                            "date LONG," +
                            "created LONG," +
                            "bookmark INTEGER," +
                            "is_folder INTEGER," +
                            "folder_id INTEGER," +
                            "folder_level INTEGER," +
                            "parent_id INTEGER," +
                            "favicon BLOB DEFAULT NULL," +
                            "favicon_url TEXT DEFAULT \"" + NULL_FAVICON_STRING + "\"," +
                            "blacklist INTEGER DEFAULT 0," +
                            "sort_index INTEGER DEFAULT 0" +
                            ");"
            );
            db.execSQL(sqlInsert);
            db.execSQL("DROP TABLE IF EXISTS " + BOOKMARKS_TABLE + "_old ; ");

            // This work is handed to Schedulers.io() through subscribeOn, so it is not part of
            // the upgrade itself. It uses the db handle passed to onUpgrade. It copies visited
            // history into the histories table of DatabaseHolder and turns saved speed dial
            // preferences into ordered top-level bookmarks.
            Callable<Void> callable = new Callable<Void>() {
                @SuppressWarnings("NullableProblems")
                @Override
                public Void call() {
                    {
                        // Copies visited, dated, non-folder history rows (bookmark = 0). Reads are
                        // ordered by _id so the offset moves over a stable order.
                        final String TABLE_NAME = BookmarkDatabase.BOOKMARKS_TABLE;
                        final SQLiteDatabase readDb = db;

                        String[] selectColumns = new String[]{BaseColumns._ID, "url", "title", "date"};
                        MultiModeLogger selection = new MultiModeLogger(2);
                        selection.appendCondition("bookmark = 0");
                        selection.appendCondition("visits > 0");
                        selection.appendCondition("is_folder = 0");
                        selection.appendCondition("date > 0 ");

                        String sortOrder = BaseColumns._ID;
                        int offset = 0;
                        ArrayList<HistoryColumns.HistoryEntry> entries;
                        // Each pass reads one page with the limit "offset, 100" and inserts its
                        // rows into histories. The offset grows by the page size, and the loop
                        // ends on the first empty page. Example: 250 matching rows give pages of
                        // 100, 100 and 50, and the empty page at offset 250 stops the loop.
                        do {
                            entries = new ArrayList<>();
                            Cursor query = readDb.query(
                                    TABLE_NAME,
                                    selectColumns,
                                    selection.toString(),
                                    null,
                                    null,
                                    null,
                                    sortOrder,
                                    offset + ", " + UPDATE_BACK_COUNT
                            );

                            while (query.moveToNext()) {
                                String url = query.getString(1);
                                String title = query.getString(2);
                                long date = query.getLong(3);
                                entries.add(new HistoryColumns.HistoryEntry(date, url, title));
                            }
                            query.close();

                            // Add each entry to the history database
                            SQLiteDatabase writeDb = DatabaseHolder.helper.getWritableDatabase();
                            for (HistoryColumns.HistoryEntry entry : entries) {
                                // Add entry to database
                                ContentValues values = new ContentValues();
                                values.put("title", entry.title);
                                values.put("url", entry.url);
                                // Timestamp.toString renders the millisecond date in the JVM's
                                // default time zone as yyyy-mm-dd hh:mm:ss.fffffffff text, which
                                // is the form stored in created_at.
                                values.put("created_at", new Timestamp(entry.date).toString());
                                writeDb.insert("histories", null, values);
                            }

                            offset += entries.size();
                        } while (entries.size() > 0);
                    }

                    {
                        final SQLiteDatabase readDb = db;

                        ArrayList<ContentValues> valuesToInsert = new ArrayList<>();
                        // Saved speed dials come from the speed_dial_fav preferences: a count plus
                        // per-index title, url and is_pushed keys. A missing count gives 0, and
                        // then the preference loop below does nothing.
                        SharedPreferences sharedPreferences = LemonUtilities.appContext.getSharedPreferences("speed_dial_fav", Context.MODE_PRIVATE);
                        int favouriteCount = sharedPreferences.getInt("speed_dial_fav_count", 0);

                        // sortIndex is one running counter shared by the three passes below.
                        // Existing speed dials take the lowest indices, then migrated preferences,
                        // then remaining bookmarks. Example: three bookmark = 2 rows get 0, 1 and
                        // 2. Of two unpushed preferences, one that matches a top-level bookmark
                        // gets 3, and a new one is queued with 4. The renumbering pass then
                        // continues from 5.
                        int sortIndex = 0;
                        Cursor query = readDb.query(BOOKMARKS_TABLE, new String[]{BaseColumns._ID},
                                "bookmark = 2", null, null, null,
                                "bookmark DESC, is_folder DESC, visits DESC, date DESC, created ASC"
                        );

                        while (query.moveToNext()) {
                            ContentValues values = new ContentValues();
                            values.put("sort_index", sortIndex++);
                            // Existing speed dials are numbered in the same ordering as
                            // queryFolderChildren mode 0.
                            readDb.update(BOOKMARKS_TABLE, values, BaseColumns._ID + " = " + query.getInt(0), null);
                        }
                        query.close();

                        for (int i = 0; i < favouriteCount; i++) {
                            // Entries already flagged is_pushed are skipped and use no index.
                            if (sharedPreferences.getBoolean("speed_dial_fav_is_pushed" + i, false)) continue;

                            String title = sharedPreferences.getString("speed_dial_fav_title" + i, "");
                            String url = sharedPreferences.getString("speed_dial_fav_url" + i, "");

                            // Only top-level bookmarks (parent_id = 0) whose url equals the
                            // preference url exactly are matched, with the url bound as an
                            // argument.
                            MultiModeLogger selection = new MultiModeLogger(2);
                            selection.appendCondition("bookmark = 1");
                            selection.appendCondition("parent_id = 0");
                            selection.appendCondition("url = ?");

                            query = readDb.query(BOOKMARKS_TABLE, new String[]{BaseColumns._ID},
                                    selection.toString(), new String[]{url}, null, null, null
                            );
                            // A match is retitled and indexed in place. Otherwise the new row is
                            // only queued, so the renumbering query below does not see it.
                            if (query.moveToFirst()) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("title", title);
                                contentValues.put("sort_index", sortIndex++);
                                readDb.update(BOOKMARKS_TABLE, contentValues,
                                        BaseColumns._ID + " = " + query.getInt(0), null
                                );
                            } else {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("title", title);
                                contentValues.put("url", url);
                                contentValues.put("bookmark", 1);
                                contentValues.put("is_folder", 0);
                                contentValues.put("parent_id", 0);
                                contentValues.put("visits", 0);
                                contentValues.put("date", 0);
                                contentValues.put("created", new Date().getTime());
                                contentValues.put("sort_index", sortIndex++);
                                valuesToInsert.add(contentValues);
                            }
                            query.close();
                        }

                        valuesToInsert.size();
                        // Renumbers every bookmark = 1 row with a non-null sort_index, in the
                        // speed dial ordering above. Rows created with the column default of 0
                        // qualify, and so do rows retitled in the loop.
                        MultiModeLogger selection = new MultiModeLogger(2);
                        selection.appendCondition("bookmark = 1");
                        selection.appendCondition("sort_index IS NOT NULL");
                        query = readDb.query(BOOKMARKS_TABLE, new String[]{BaseColumns._ID},
                                selection.toString(), null, null, null,
                                "bookmark DESC, is_folder DESC, visits DESC, date DESC, created ASC"
                        );
                        while (query.moveToNext()) {
                            ContentValues values = new ContentValues();
                            values.put("sort_index", sortIndex++);
                            readDb.update(BOOKMARKS_TABLE, values, BaseColumns._ID + " = " + query.getInt(0), null);
                        }
                        query.close();

                        // Queued preference rows are inserted last and keep the sortIndex values
                        // they were given in the loop.
                        for (ContentValues contentValues : valuesToInsert) {
                            readDb.insert(BOOKMARKS_TABLE, null, contentValues);
                        }
                    }
                    return null;
                }
            };

            TabResult.create(new CallableSubscriber(callable))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
            // Jumping to 5 skips the version-3 and version-4 ALTERs, because the rebuilt table
            // already has both columns and SQLite rejects adding a column that exists.
            oldVersion = 5;
        }
        if (oldVersion == 3) {
            db.execSQL("ALTER TABLE " + BOOKMARKS_TABLE + " ADD COLUMN sort_index INTEGER DEFAULT 0");
            oldVersion = 4;
        }
        if (oldVersion == 4) {
            db.execSQL("ALTER TABLE " + BOOKMARKS_TABLE + " ADD COLUMN favicon_url TEXT DEFAULT \"" + NULL_FAVICON_STRING + "\"");
        }
    }

    /**
     * Queries the database and returns the most visited matching entry
     * Conditions are:
     * (url equal to selectArg url)
     * AND
     * (visits greater than 5)
     * AND
     * (date greater than 0)
     * AND
     * (is_folder equal to 0)
     * AND
     * (blacklist equal to 0)
     * @param firstUrl url to search for
     * @return most visited entry's URL if found, empty string otherwise
     */
    public String findTopUrl(String firstUrl) {
        String result = "";
        {
            UrlSelection urlSelection = buildUrlSelection(firstUrl);
            MultiModeLogger selection = new MultiModeLogger(2);
            selection.appendCondition("( " + urlSelection.selection + " )");
            // minimum 5 visits to consider as top site
            selection.appendCondition("visits > 5");
            // has a visit date
            selection.appendCondition("date > 0");
            selection.appendCondition("is_folder = 0");
            selection.appendCondition("blacklist = 0");
            String sortOrder = "visits DESC, date DESC";
            // Only the first row is read, so the limit of 16 only caps how many rows are fetched.
            String limit = String.valueOf(16);
            Cursor query = super.getReadableDatabase().query(BOOKMARKS_TABLE, TOP_SITE_COLUMNS, selection.toString(),
                    urlSelection.selectionArgs, null, null, sortOrder, limit);
            if (query != null && query.moveToFirst())
                result = query.getString(1);
            query.close();
        }
        return result;
    }

    /**
     * Selects all the columns of the entries whose url matches the given url, bookmarks first
     * @param url URL to search for
     * @return Cursor containing the results
     */
    public Cursor queryByUrl(String url) {
        // bookmark DESC puts the row with the largest bookmark value first. saveBookmark relies on
        // this when it inspects only the first row.
        UrlSelection urlSelection = buildUrlSelection(url);
        return super.getReadableDatabase().query(
                BOOKMARKS_TABLE,
                BOOKMARK_COLUMNS,
                urlSelection.selection,
                urlSelection.selectionArgs,
                null,
                null,
                "bookmark DESC"
        );
    }

    /**
     * Imports bookmarks from the given string
     * Deletes all bookmarks before the import begins
     * Only looks for the folder with "Bookmarks" title
     * @param xmlBookmarksString XML string containing bookmarks data
     */
    public void importBookmarks(String xmlBookmarksString) {
        // Clear current bookmarks
        {
            // Bookmarks, folders and speed dials are deleted in the import's transaction, so they
            // come back if the XML cannot be parsed. History rows are kept.
            SQLiteDatabase readWrite = super.getWritableDatabase();
            // The delete and every insert made by importNodes go through this same writable
            // handle, so they commit or roll back together.
            readWrite.beginTransaction();
            MultiModeLogger selection = new MultiModeLogger(2);
            selection.appendCondition("(bookmark = 1 OR bookmark = 2)");
            readWrite.delete(BOOKMARKS_TABLE, selection.toString(), null);
        }

        XmlPullParser parser = null;
        try {
            parser = Xml.newPullParser();
            StringReader reader = new StringReader(xmlBookmarksString);
            parser.setInput(reader);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Only the contents of a folder titled Bookmarks (in any case) are
                        // imported. Its children land at the top level with parent 0, and the
                        // folder itself gets no row. A folder tag without a title attribute makes
                        // equalsIgnoreCase throw, which ends parsing and undoes the import.
                        if (name.equalsIgnoreCase("folder")) {
                            String title = parser.getAttributeValue(null, "title");
                            if (title.equalsIgnoreCase("Bookmarks")) {
                                importNodes(parser, 0);
                            }
                        }
                        break;
                }
                // After importNodes returns, the parser sits on the Bookmarks folder's end tag,
                // and next resumes the outer scan, so a later Bookmarks folder is imported too.
                eventType = parser.next();
            }
            // Success is marked only when parsing reaches END_DOCUMENT without an exception.
            // endTransaction in finally then commits; otherwise it rolls back.
            super.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            super.getWritableDatabase().endTransaction();
        }
    }

    /**
     * Reads the children of the element whose start tag the parser is on, inserts each folder and
     * entry under parentID, and returns at the END_TAG that closes that element. Folders recurse
     * with the id returned by insert, so XML nesting becomes parent_id links. Missing attributes
     * fall back: created and an entry's date to this call's start time, visits to 0 and bookmark
     * to 1. Any exception, such as a non-numeric visits value, silently ends this level wherever
     * the parser stopped.
     */
    public void importNodes(XmlPullParser parser, int parentID) {
        SQLiteDatabase writeDb = super.getWritableDatabase();
        long date = new Date().getTime();
        try {
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_TAG) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("folder")) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("url", "");
                        contentValues.put("visits", 0);
                        contentValues.put("date", 0);
                        contentValues.put("bookmark", 1);
                        contentValues.put("title", parser.getAttributeValue(null, "title"));
                        // Folders always get date 0, an empty url and bookmark 1, so
                        // queryFolderChildren lists them beside bookmarks.
                        contentValues.put("created", parser.getAttributeValue(null, "created") == null ? date : Long.parseLong(parser.getAttributeValue(null, "created")));
                        contentValues.put("is_folder", 1);
                        contentValues.put("parent_id", parentID);
                        // insert into database
                        int folderId = (int) writeDb.insert(BOOKMARKS_TABLE, null, contentValues);
                        // insert nodes of nested folder
                        String title = parser.getAttributeValue(null, "title");
                        importNodes(parser, folderId);
                        // get event type of parsed document
                        eventType = parser.getEventType();
                    } else if (name.equalsIgnoreCase("entry")) {
                        String title = parser.getAttributeValue(null, "title");
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("url", parser.getAttributeValue(null, "url"));
                        contentValues.put("visits", parser.getAttributeValue(null, "visits") == null ? 0 : Integer.parseInt(parser.getAttributeValue(null, "visits")));
                        contentValues.put("date", parser.getAttributeValue(null, "date") == null ? date : Long.parseLong(parser.getAttributeValue(null, "date")));
                        String parserValue = parser.getAttributeValue(null, "bookmark");
                        contentValues.put("bookmark", Integer.parseInt(parserValue == null ? String.valueOf(1) : parserValue));
                        contentValues.put("title", parser.getAttributeValue(null, "title"));
                        contentValues.put("created", parser.getAttributeValue(null, "created") == null ? date : Long.parseLong(parser.getAttributeValue(null, "created")));
                        contentValues.put("is_folder", 0);
                        contentValues.put("parent_id", parentID);
                        // insert into database
                        writeDb.insert(BOOKMARKS_TABLE, null, contentValues);
                    }
                    // search for end tag
                    while (eventType != XmlPullParser.END_TAG) {
                        eventType = parser.next();
                    }
                }
                // Steps past the consumed END_TAG. An END_TAG that follows belongs to the parent
                // and ends this level.
                eventType = parser.next();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the parent_id of the passed entries to folderId
     * If the 'moved' folder contains the target folder, then the folder is not moved
     * @param folderId ID of the target folder
     * @param selectedEntries IDs of the entries to move
     */
    public void moveToFolder(int folderId, int[] selectedEntries) {
        SQLiteDatabase readWrite = super.getWritableDatabase();
        for (int i : selectedEntries) {
            // Keeps a folder out of itself and out of its own descendants. Starting at the target,
            // the loop climbs parent_id links through folder rows and marks the entry if it is
            // among the target's ancestors. Example: folder 2 sits in folder 1. Moving 1 into 2
            // climbs from 2 to 1, finds 1 and skips it. Moving 2 into 1 climbs from 1 without
            // meeting 2, so it moves.
            boolean parentOfFound = folderId == i;
            SQLiteDatabase readDb = super.getReadableDatabase();
            int parentIdCheck = folderId;
            // The climb stops at a negative id, at a missing or non-folder row (such as id 0 when
            // no row has it), or at a null parent_id.
            while (parentIdCheck >= 0) {
                MultiModeLogger selection = new MultiModeLogger(2);
                selection.appendCondition(BaseColumns._ID + " = " + parentIdCheck);
                selection.appendCondition("is_folder = 1");
                Cursor query = readDb.query(BOOKMARKS_TABLE, new String[]{"parent_id"}, selection.toString(), null, null, null, null);
                if (query.moveToFirst() && !query.isNull(0)) {
                    parentIdCheck = query.getInt(0);
                    if (parentIdCheck == i) {
                        parentOfFound = true;
                        query.close();
                        break;
                    }
                    query.close();
                } else {
                    query.close();
                    break;
                }
            }
            // Each selected id is checked on its own and moved with a separate update.
            if (!parentOfFound) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("parent_id", folderId);
                readWrite.update(BOOKMARKS_TABLE, contentValues, BaseColumns._ID + " = " + i, null);
            }
        }
    }

    /**
     * Queries the database for a non-folder entry with the given title and parentId
     * @param title Substring of the title to query by. Null value will not search by title
     * @param parentId The parent ID to search by
     * @return The entry ID if found, -1 otherwise
     */
    public int findEntryId(String title, int parentId) {
        SQLiteDatabase readDb = super.getReadableDatabase();
        // parentId is concatenated into the SQL, while the title goes in as a bound LIKE argument.
        // % and _ inside the title still act as wildcards, and SQLite's LIKE ignores ASCII case by
        // default. With no ORDER BY, the returned _id belongs to whichever matching row comes
        // first.
        String selection = "is_folder = 0 AND parent_id = " + parentId;
        ArrayList<String> arguments = new ArrayList<>();
        if (title != null && title.length() > 0) {
            selection = selection.concat(" AND title LIKE ?");
            arguments.add("%" + title + "%");
        }
        String[] args = null;
        if (arguments.size() > 0) {
            args = new String[arguments.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = arguments.get(i);
            }
        }
        Cursor query = readDb.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, selection, args, null, null, null);
        int vid = -1;
        if (query.moveToFirst()) {
            vid = query.getInt(0);
        }
        query.close();
        return vid;
    }

    /**
     * Looks up one row by _id and returns its title (position 5), or an empty string when no row
     * has that id.
     */
    public String getTitle(int id) {
        SQLiteDatabase readDb = super.getReadableDatabase();
        Cursor query = readDb.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, BaseColumns._ID + " = " + id, null, null, null, null);
        String title = "";
        if (query.moveToFirst()) {
            title = query.getString(5);
        }
        query.close();
        return title;
    }

    /**
     * Searches for bookmarks by URL
     * @param url URL to search for
     * @return Cursor containing the matched bookmarks
     * sorted by date, max result is 3
     */
    public Cursor searchBookmarks(String url) {
        // The url is wrapped in % on both ends, so any stored url that contains it matches.
        // Bookmarks (1) and speed dials (2) are searched together.
        SQLiteDatabase readDb = super.getReadableDatabase();
        MultiModeLogger selection = new MultiModeLogger(2);
        selection.appendCondition("url LIKE ?");
        selection.appendCondition("(bookmark = 1 OR bookmark = 2)");
        selection.appendCondition("is_folder = 0");
        return readDb.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, selection.toString(),
                new String[]{"%" + url + "%"}, null, null, "date DESC",
                String.valueOf(3));
    }

    /**
     * Returns rows with bookmark 1 or 2 whose parent_id is id, in one of five orders. Mode 0 sorts
     * by kind, folders first, then most visited and most recent. Mode 1 puts folders first, then
     * sorts by title. Mode 2 sorts by creation time, newest _id first on ties. Mode 3 sorts by
     * sort_index alone, mixing folders and entries. Any other value sorts by kind, then creation
     * time. writeXml uses mode 0 and writeHtml uses mode 3.
     */
    public Cursor queryFolderChildren(int sortMode, int id) {
        SQLiteDatabase readDb = super.getReadableDatabase();
        String orderBy;
        switch (sortMode) {
            case 0:
                orderBy = "bookmark DESC, is_folder DESC, visits DESC, date DESC, created ASC";
                break;
            case 1:
                orderBy = "bookmark DESC, is_folder DESC, title ASC";
                break;
            case 2:
                orderBy = "bookmark DESC, is_folder DESC, created ASC, " + BaseColumns._ID + " DESC";
                break;
            case 3:
                orderBy = "sort_index";
                break;
            default:
                orderBy = "bookmark DESC, created ASC, " + BaseColumns._ID + " DESC";
                break;
        }
        MultiModeLogger multiModeLogger = new MultiModeLogger(2);
        multiModeLogger.appendCondition("(bookmark = 1 OR bookmark = 2)");
        multiModeLogger.appendCondition("parent_id = " + id);
        return readDb.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, multiModeLogger.toString(), null,
                null, null, orderBy);
    }

    /**
     * Includes plain bookmarks (1) as well as speed dials (2), and excludes blacklisted and folder
     * rows. Rows come back in sort_index order, the order that the upgrade and reorderChildren
     * maintain, capped at limit.
     */
    public Cursor querySpeedDials(int limit) {
        SQLiteDatabase readDb = super.getReadableDatabase();
        MultiModeLogger selection = new MultiModeLogger(2);
        selection.appendCondition("(bookmark = 1 OR bookmark = 2)");
        selection.appendCondition("blacklist = 0");
        selection.appendCondition("is_folder = 0");
        return readDb.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, selection.toString(), null, null, null, "sort_index", String.valueOf(limit));
    }

    /**
     * Uses the same scheme- and www-tolerant match as queryByUrl, but with no ordering and a limit
     * of 1. When several rows match, which row's favicon_url is returned is not fixed. An empty
     * string comes back when nothing matches.
     */
    public String getFaviconUrl(String url) {
        UrlSelection urlSelection = buildUrlSelection(url);
        SQLiteDatabase readDb = super.getReadableDatabase();
        Cursor query = readDb.query(
                BOOKMARKS_TABLE,
                new String[]{BaseColumns._ID, "favicon_url"},
                urlSelection.selection,
                urlSelection.selectionArgs,
                null,
                null,
                null,
                String.valueOf(1)
        );
        String faviconUrl = "";
        if (query != null && query.moveToFirst()) {
            faviconUrl = query.getString(1);
        }
        if (query != null)
            query.close();
        return faviconUrl;
    }

    /**
     * Returns every folder row, whatever its parent or bookmark value, ordered by folder_id. That
     * gives the depth-first order assigned by assignFolderIds, with never-numbered (NULL) folders
     * first.
     */
    public Cursor queryFolders() {
        SQLiteDatabase readDb = super.getReadableDatabase();
        String selection = "is_folder = 1";
        return readDb.query(
                BOOKMARKS_TABLE,
                BOOKMARK_COLUMNS,
                selection,
                null,
                null,
                null,
                "folder_id ASC"
        );
    }

    /**
     * Searches the history by URL
     * @param url URL to search for
     * @return Cursor containing the matched objects
     * sorted by date, max result is 3
     */
    public Cursor searchHistory(String url) {
        // History rows carry bookmark 0 or 3, so both values are searched, using the same
        // substring match as searchBookmarks.
        SQLiteDatabase readDb = super.getReadableDatabase();
        MultiModeLogger selection = new MultiModeLogger(2);
        selection.appendCondition("url LIKE ?");
        selection.appendCondition("(bookmark = 3 OR bookmark = 0)");
        selection.appendCondition("is_folder = 0");
        return readDb.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, selection.toString(),
                new String[]{"%" + url + "%"}, null, null, "date DESC",
                String.valueOf(3));
    }

    /**
     * Applies the visit, date, folder and blacklist filters of findTopUrl, but only to plain
     * history rows (bookmark = 0) and capped at maxTopSiteCount. Example: a row with 6 visits
     * qualifies, and one with exactly 5 does not.
     */
    public Cursor queryTopSites(int maxTopSiteCount) {
        SQLiteDatabase readDb = super.getReadableDatabase();
        MultiModeLogger selection = new MultiModeLogger(2);
        selection.appendCondition("bookmark = 0");
        // minimum 5 visits to consider as top site
        selection.appendCondition("visits > 5");
        // has a visit date
        selection.appendCondition("date > 0");
        selection.appendCondition("is_folder = 0");
        selection.appendCondition("blacklist = 0");
        String orderBy = "visits DESC, date DESC";
        String limit = String.valueOf(maxTopSiteCount);
        return readDb.query(BOOKMARKS_TABLE, TOP_SITE_COLUMNS, selection.toString(), null, null, null, orderBy, limit);
    }

    /**
     * Returns the row's parent_id (position 9), or 0 when the id is unknown, which is the same
     * value a top-level item reports.
     */
    public int getParentId(int id) {
        SQLiteDatabase readDb = super.getReadableDatabase();
        Cursor query = readDb.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, BaseColumns._ID + " = " + id, null, null, null, null);
        int parentId = 0;
        if (query.moveToFirst()) {
            parentId = query.getInt(9);
        }
        query.close();
        return parentId;
    }

    /**
     * Numbers folders in depth-first pre-order. Each direct child folder of folderId, taken by
     * ascending _id, gets the next folderIdCounter value and the given level, and its own
     * subfolders are numbered at level + 1 before the next sibling. Example: with the counter at
     * 0, top-level folders A and B, and C inside A, the call (0, 0) gives A 0 at level 0, C 1 at
     * level 1 and B 2 at level 0. A repeated call continues from the current counter unless it is
     * reset first.
     */
    public void assignFolderIds(int folderId, int folderLevel) {
        SQLiteDatabase readWrite = super.getWritableDatabase();
        String selection = "is_folder = 1 AND parent_id = " + folderId;
        Cursor query = readWrite.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, selection, null, null, null, BaseColumns._ID + " ASC");
        for (int i = 0; i < query.getCount(); i++) {
            query.moveToPosition(i);
            int vid = query.getInt(0);
            String wherecache = BaseColumns._ID + " = " + vid;
            ContentValues contentValues = new ContentValues();
            contentValues.put("folder_id", folderIdCounter++);
            contentValues.put("folder_level", folderLevel);
            readWrite.update(BOOKMARKS_TABLE, contentValues, wherecache, null);
            String title = query.getString(5);
            assignFolderIds(vid, folderLevel + 1);
        }
        query.close();
    }

    /**
     * Each id is handled in its own try block. An unknown id throws and is swallowed, and any
     * other failure also skips only that id. A folder has its whole subtree deleted and then
     * itself. A visited entry is kept as history by setting bookmark to 0, and a never-visited
     * entry is deleted.
     */
    public void deleteBookmarks(long[] bookmarkIds) {
        Cursor cursor = null;
        for (long l : bookmarkIds) {
            int id = (int) l;
            SQLiteDatabase readWrite = super.getWritableDatabase();
            try {
                cursor = readWrite.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, BaseColumns._ID + " = " + id, null, null, null, null);
                if (!cursor.moveToFirst())
                    throw new Exception("URL is not in the database! id=" + id);
                int isFolder = cursor.getInt(6);
                if (isFolder == 1) {
                    // Breadth-first sweep. buffer1 holds the folder ids of the current level,
                    // buffer2 collects child folders found under them, and every child row is
                    // deleted as it is read. Example: deleting F, which holds folder G with entry
                    // E, deletes G in the first pass and E in the second. The loop ends when a
                    // level yields no folders.
                    ArrayList<Integer> buffer1 = new ArrayList<>();
                    ArrayList<Integer> buffer2 = new ArrayList<>();
                    buffer1.add(id);
                    while (buffer1.size() > 0) {
                        for (int j = 0; j < buffer1.size(); j++) {
                            Cursor exploreCursor = readWrite.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS,
                                    "parent_id = " + buffer1.get(j), null, null, null, null);

                            for (int k = 0; k < exploreCursor.getCount(); k++) {
                                exploreCursor.moveToPosition(k);
                                if (exploreCursor.getInt(6) == 1) {
                                    buffer2.add(exploreCursor.getInt(0));
                                }
                                String name = exploreCursor.getString(5);
                                readWrite.delete(BOOKMARKS_TABLE,
                                        BaseColumns._ID + " = " + exploreCursor.getInt(0), null);
                            }

                            exploreCursor.close();
                        }
                        // the found subfolders become the next level to explore
                        ArrayList<Integer> nextLevel = buffer2;
                        // The old level's list is cleared and reused as the collector for the
                        // level after next.
                        buffer1.clear();
                        buffer2 = buffer1;
                        buffer1 = nextLevel;
                    }
                }
                // cursor still holds the original row as read before the subtree was removed, so
                // its visits and folder flag decide the outcome. Folders are always deleted
                // outright.
                int visits = cursor.getInt(2);
                if (visits == 0 || 1 == isFolder) {
                    String name = cursor.getString(5);
                    readWrite.delete(
                            BOOKMARKS_TABLE,
                            BaseColumns._ID + " = " + cursor.getInt(0),
                            null
                    );
                } else {
                    ContentValues values = new ContentValues();
                    values.put("bookmark", 0);
                    try {
                        readWrite.update(
                                BOOKMARKS_TABLE,
                                values,
                                BaseColumns._ID + " = " + cursor.getInt(0),
                                null
                        );
                    } catch (IllegalStateException ignored) {
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Deletes each speed dial row (bookmark = 2) by its _id, one delete per row.
     */
    public void clearSpeedDials() {
        SQLiteDatabase readWrite = super.getWritableDatabase();
        Cursor query = readWrite.query(BOOKMARKS_TABLE, BOOKMARK_COLUMNS, "bookmark = 2", null, null, null, null);
        if (query != null) {
            for (int i = 0; i < query.getCount(); i++) {
                query.moveToPosition(i);
                String where = BaseColumns._ID + " = " + query.getInt(0);
                readWrite.delete(BOOKMARKS_TABLE, where, null);
            }
            query.close();
        }
    }

    /**
     * Updates the entries with IDs in selectedEntries where parentId = entries' `parent_id` column and set their `sort_index` column to `index` where `index` = array offset
     * @param parentId The ID to look for entries with this parent ID
     * @param selectedEntries Array of child IDs to reorder
     */
    public void reorderChildren(int parentId, int[] selectedEntries) {
        // Example: parentId 4 with [7, 3] sets sort_index 0 on row 7 and 1 on row 3 when both sit
        // in folder 4. An id from another folder updates nothing, and children not in the array
        // keep their old index.
        SQLiteDatabase readWrite = super.getWritableDatabase();
        for (int i = 0; i < selectedEntries.length; i++) {
            int entry = selectedEntries[i];
            MultiModeLogger selection = new MultiModeLogger(2);
            selection.appendCondition(BaseColumns._ID + " = " + entry);
            selection.appendCondition("parent_id = " + parentId);
            ContentValues contentValues = new ContentValues();
            contentValues.put("sort_index", i);
            readWrite.update(BOOKMARKS_TABLE, contentValues, selection.toString(), null);
        }
    }

    /**
     * Flags only rows whose url equals the argument exactly, without the scheme and www variants
     * that buildUrlSelection adds. findTopUrl, querySpeedDials and queryTopSites then leave those
     * rows out.
     */
    public void blacklistUrl(String url) {
        SQLiteDatabase readWrite = super.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("blacklist", 1);
            readWrite.update(BOOKMARKS_TABLE, contentValues, "url = ?", new String[]{url});
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Clears every blacklist flag set by blacklistUrl in one update.
     */
    public void clearBlacklist() {
        SQLiteDatabase readWrite = super.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("blacklist", 0);
            readWrite.update(BOOKMARKS_TABLE, contentValues,
                    "blacklist = 1", null);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Deletes all history entries
     */
    public void clearHistory() {
        // Removes both history kinds (bookmark 0 and 3) and keeps bookmarks and speed dials. A
        // history row promoted by saveBookmark survives because its bookmark value has changed.
        SQLiteDatabase readWrite = super.getWritableDatabase();
        try {
            readWrite.delete(BOOKMARKS_TABLE, "( bookmark = 0 OR bookmark = 3 )",
                    null
            );
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * With an id other than -1, the row is updated in place: title, url, parent and kind are
     * overwritten, and favicon_url only when a non-empty one is given. With id -1, the method
     * works from the rows that queryByUrl finds for the url.
     */
    public void saveBookmark(String url, String title, String faviconUrl, int parentId, int id, boolean speedDial) {
        SQLiteDatabase readWrite = super.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        if (id != -1) {
            contentValues.put("title", title);
            contentValues.put("url", url);
            contentValues.put("parent_id", parentId);
            if (!faviconUrl.isEmpty()) {
                contentValues.put("favicon_url", faviconUrl);
            }
            // 2 marks a speed dial and 1 a plain bookmark, the values that queryFolderChildren and
            // querySpeedDials filter on.
            contentValues.put("bookmark", speedDial ? 2 : 1);
            readWrite.update(BOOKMARKS_TABLE, contentValues, BaseColumns._ID + " = " + id, null);
        } else {
            long time = new Date().getTime();
            Cursor query = null;
            try {
                query = queryByUrl(url);

                // The first row has the highest bookmark value among the matches. If it is history
                // (0 or 3), that row is promoted in place and keeps its visits and date. The
                // return still runs the finally block, which closes the cursor.
                if (query.moveToFirst()) {
                    int oldBookmark = query.getInt(4);
                    if ((oldBookmark == 0 || oldBookmark == 3)) {
                        contentValues.put("created", time);
                        contentValues.put("title", title);
                        contentValues.put("favicon_url", faviconUrl);
                        contentValues.put("bookmark", speedDial ? 2 : 1);
                        contentValues.put("parent_id", parentId);
                        readWrite.update(BOOKMARKS_TABLE, contentValues, BaseColumns._ID + " = " + query.getInt(0), null);
                        return;
                    }
                }
                int queryCount = query.getCount();
                boolean found = false;
                // Here any match already has bookmark 1 or 2. A speed dial request stops on the
                // first pass when a match exists and writes nothing. A bookmark request looks for
                // a row with the same title and parent and only refreshes its created time.
                for (int i = 0; i < queryCount; i++) {
                    // an existing bookmark of this url is left as it is for speed dials
                    if (speedDial) {
                        found = true;
                        break;
                    }
                    if (query.moveToPosition(i) && query.getString(5).equals(title) && query.getInt(9) == parentId) {
                        found = true;
                        contentValues.put("created", time);
                        readWrite.update(BOOKMARKS_TABLE, contentValues, BaseColumns._ID + " = " + query.getInt(0), null);
                        break;
                    }
                }
                // Example: saving site/page as a bookmark when it exists only as a speed dial with
                // another title inserts a new row. That row has date 0 and copies visits from the
                // first match, which is the row with the highest bookmark value.
                if (!found) {
                    contentValues.put("title", title);
                    contentValues.put("url", url);
                    contentValues.put("favicon_url", faviconUrl);
                    contentValues.put("created", time);
                    contentValues.put("bookmark", speedDial ? 2 : 1);
                    contentValues.put("date", 0);
                    contentValues.put("is_folder", 0);
                    contentValues.put("parent_id", parentId);
                    int visits = 0;
                    if (queryCount > 0) {
                        query.moveToFirst();
                        visits = query.getInt(2);
                    }
                    contentValues.put("visits", visits);
                    readWrite.insert(BOOKMARKS_TABLE, null, contentValues);
                }
            } catch (Exception ignored) {
            } finally {
                if (query != null) query.close();
            }
        }
    }

    /**
     * Saves the folder to the database with the passed parentId and title. If the id is -1 then it inserts a folder into the database, otherwise it will update the given id
     * @param parentId Parent id to update/insert folder with
     * @param id ID of the database entry. This value will be set to the updated or inserted entry's ID
     * @param title Title to set the folder to
     * @return Returns the given id. If id is equal to -1 then a new id will be returned
     */
    public int saveFolder(int parentId, int id, String title) {
        // title and parent_id are written on both paths, and only a new folder gets the fixed
        // fields. insert returns the new row id, or -1 on failure, narrowed to int, so a failed
        // insert also yields -1.
        SQLiteDatabase readWrite = super.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("parent_id", parentId);
        if (id == -1) {
            long time = new Date().getTime();
            contentValues.put("url", "");
            contentValues.put("created", time);
            contentValues.put("bookmark", 1);
            contentValues.put("date", 0);
            contentValues.put("visits", 0);
            contentValues.put("is_folder", 1);
            id = (int) readWrite.insert(BOOKMARKS_TABLE, null, contentValues);
        } else {
            readWrite.update(BOOKMARKS_TABLE, contentValues, BaseColumns._ID + " = " + id, null);
        }
        return id;
    }

    /**
     * Appends the children of folderId in sort_index order as bookmark-file HTML. A folder becomes
     * a DT with an H3 that carries its created time as ADD_DATE, followed by a DL list written
     * recursively with two more spaces of indent. An entry becomes a DT with an A link. Titles are
     * HTML-encoded, and in urls only double quotes are escaped, as %22, so the HREF value stays
     * inside its quotes.
     */
    public void writeHtml(StringBuilder builder, int folderId, String tabs) {
        Cursor query = queryFolderChildren(3, folderId);
        while (query.moveToNext()) {
            int isFolder = query.getInt(6);
            if (isFolder == 1) {
                builder.append(String.format(
                        "%s<DT><H3 ADD_DATE=\"%d\">%s</H3>\n",
                        tabs,
                        query.getLong(10),
                        TextUtils.htmlEncode(query.getString(5))
                ));
                builder.append(String.format("%s<DL><p>\n", tabs));
                writeHtml(builder, query.getInt(0), tabs + "  ");
                builder.append(String.format("%s</DL><p>\n", tabs));
            } else {
                builder.append(String
                        .format("%s<DT><A HREF=\"%s\" ADD_DATE=\"%d\">%s</A>\n", tabs,
                                query.getString(1).replaceAll("\"", "%22"), query.getLong(10),
                                TextUtils.htmlEncode(query.getString(5))));
            }
        }
        query.close();
    }

    /**
     * Emits the tree under id as nested folder and entry elements. They carry the attributes
     * importNodes reads back: title and created, plus url, visits, bookmark and date for entries.
     * An export therefore re-imports with the same structure. Children are written in
     * queryFolderChildren mode 0, and an exception on one row skips only that row.
     */
    public void writeXml(XmlSerializer serializer, int id) {
        Cursor query = queryFolderChildren(0, id);
        for (int i = 0; i < query.getCount(); i++) {
            query.moveToPosition(i);
            try {
                int isFolder = query.getInt(6);
                if (isFolder == 1) {
                    serializer.startTag(null, "folder");
                    serializer.attribute(null, "title", query.getString(5));
                    serializer.attribute(null, "created", String.valueOf(query.getLong(10)));
                    writeXml(serializer, query.getInt(0));
                    serializer.endTag(null, "folder");
                } else {
                    serializer.startTag(null, "entry");
                    serializer.attribute(null, "title", query.getString(5));
                    serializer.attribute(null, "url", query.getString(1));
                    serializer.attribute(null, "visits", query.getString(2));
                    serializer.attribute(null, "bookmark", String.valueOf(query.getInt(4)));
                    serializer.attribute(null, "date", String.valueOf(query.getLong(3)));
                    serializer.attribute(null, "created", String.valueOf(query.getLong(10)));
                    serializer.endTag(null, "entry");
                }
            } catch (Exception ignored) {
            }
        }
        query.close();
    }

    /**
     * Both getters only delegate to SQLiteOpenHelper, which opens, creates or upgrades the
     * database on first use and then returns the open handle.
     */
    @Override
    public final SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * Pairs a WHERE clause with its arguments. buildUrlSelection fills both so that the number of
     * ? placeholders (2 or 4) equals the length of selectionArgs, and callers pass them unchanged
     * to query.
     */
    public final static class UrlSelection {
        public String selection;
        public String[] selectionArgs;
    }
}
