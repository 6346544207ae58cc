/*
 * Keeps download records in a SQLite table named downloads, either on disk in downloadmanager.db
 * or in memory, with one lazily built shared helper per mode reached through getInstance. Both
 * insert methods write a full row and read it back through getDownload, which turns a row into a
 * DownloadItem by column position in COLUMNS; findDownload looks a row up by path and webpage and
 * loads it the same way. removeDownloads picks ids by a reason code and deletes them in batches.
 * updateDownload patches progress and state, and onUpgrade moves version 1 rows into the version 2
 * schema.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;
import java.util.Locale;

import org.chromium.base.ContextUtils;

public final class DownloadDatabase extends SQLiteOpenHelper {
    /**
     * Order matters: getDownload reads the cursor by index, so cloudProvider must stay at index 7
     * and state at 8, and adding or moving a name here shifts every read after it.
     */
    public static final String[] COLUMNS = {
        "_id",
        "filename",
        "path",
        "webpage",
        "time",
        "size",
        "currentSize",
        "cloudProvider",
        "state",
        "cookie",
        "mimetype",
        "referrer",
        "userAgent",
        "rbsAddr",
        "rbsPort",
        "canceled", 
    };
        
    /**
     * Holder class: the JVM builds the in-memory helper only when getInstance(true) first touches
     * this class, and class initialization runs once.
     */
    public static final class InMemoryInstance
    {
        public static final DownloadDatabase instance = new DownloadDatabase(ContextUtils.getApplicationContext(), true);
    }
    
    /**
     * Gives the on-disk helper the same lazy, once-only construction, on the first
     * getInstance(false).
     */
    public static final class OnDiskInstance
    {
        public static final DownloadDatabase instance = new DownloadDatabase(ContextUtils.getApplicationContext(), false);
    }
    
    /**
     * Selects the schema in onCreate: the in-memory table uses AUTOINCREMENT and gets a seeded
     * sqlite_sequence row.
     */
    public final boolean inMemory;

    public DownloadDatabase(Context context, boolean inMemory)
    {
        // A null name makes SQLiteOpenHelper open an in-memory database, which starts empty in
        // each process; version 2 makes an existing version 1 file go through onUpgrade.
        super(context, inMemory ? null : "downloadmanager.db", null, 2);
        this.inMemory= inMemory;
    }
    
    public static DownloadDatabase getInstance(boolean inMemory) {
        return inMemory ? InMemoryInstance.instance : OnDiskInstance.instance;
    }
    
    /**
     * Creates a row with empty path and userAgent, zero progress and state 0, and stores the
     * request category's ordinal in cloudProvider. The lock keeps each call's insert and read-back
     * together against the other insert method. A failed insert returns -1, and getDownload gives
     * null when no row has that id.
     */
    public final DownloadItem insertDownload(DownloadRequest request, long time)
    {
        synchronized(this) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("filename", request.fileName);
            values.put("path", "");
            values.put("webpage", request.webpage);
            values.put("time", time);
            values.put("size", request.size);
            values.put("currentSize", 0);
            values.put("cloudProvider", request.category.ordinal()); 
            values.put("state", 0);
            values.put("cookie", request.cookie);
            values.put("mimetype", request.mimetype);
            values.put("referrer", request.referrer);
            values.put("userAgent", "");
            values.put("rbsAddr", request.rbsAddr);
            values.put("rbsPort", request.rbsPort);
            values.put("canceled", 0);
            return getDownload(database.insert("downloads", null, values));
        }
    }

    /**
     * Works like insertDownload but for a transfer that already has a file: the caller gives path,
     * filename and userAgent, currentSize starts at position rather than zero, and cloudProvider
     * is always 0.
     */
    public final DownloadItem insertDownloadAt(DownloadRequest request, String path, long position, long time, String userAgent, String filename)
    {
        synchronized(this) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("filename", filename);
            values.put("path", path);
            values.put("webpage", request.webpage);
            values.put("time", time);
            values.put("size", request.size);
            values.put("currentSize", position);
            values.put("cloudProvider", 0);
            values.put("state", 0);
            values.put("cookie", request.cookie);
            values.put("mimetype", request.mimetype);
            values.put("referrer", request.referrer);
            values.put("userAgent", userAgent);
            values.put("rbsAddr", request.rbsAddr);
            values.put("rbsPort", request.rbsPort);
            values.put("canceled", 0);
            return getDownload(database.insert("downloads", null, values));
        }
    }

    /**
     * Returns null when no row has the id; otherwise it fills id, names, sizes, category and
     * status by fixed column index and closes the cursor on both paths.
     */
    public final DownloadItem getDownload(long downloadId)
    {
        SQLiteDatabase database = getReadableDatabase();
        String whereClause = ("_id = " + downloadId);
        Cursor cursor = database.query("downloads", COLUMNS, whereClause, null, null, null, null);
        DownloadItem downloadRecord = new DownloadItem();
        if(!cursor.moveToFirst())
        {
            cursor.close();
            return null;
        }
        downloadRecord.id = cursor.getLong(0);
        downloadRecord.filename = cursor.getString(1);
        downloadRecord.path = cursor.getString(2);
        downloadRecord.webpage = cursor.getString(3);
        cursor.getLong(4); /* NOT USED */
        downloadRecord.totalSize = cursor.getLong(5);
        downloadRecord.bytesDone = cursor.getLong(6);
        // Stored ordinals are turned back into enums, so reordering DownloadCategory or
        // TransferStatus constants changes the meaning of rows already written.
        downloadRecord.cloudProvider = DownloadRequest.DownloadCategory.fromOrdinal(cursor.getInt(7));
        downloadRecord.status = TransferStatus.fromOrdinal(cursor.getInt(8));
        cursor.getString(9);
        downloadRecord.mimetype = cursor.getString(10);
        cursor.getString(11);
        cursor.getString(12); /* NOT USED: userAgent */
        cursor.getString(13);
        cursor.getInt(14);
        cursor.getLong(15); /* NOT USED: canceled */
        cursor.close();
        return downloadRecord; 
    }
    
    /**
     * Deletes the chosen downloads and returns their ids in query order, or an empty list when
     * none match. Reason 0 takes rows whose cloudProvider equals the category ordinal, or every
     * row when category is null. Reason 3 takes local rows (cloudProvider 0) whose path starts
     * with the storage path, and any other reason takes local rows whose path does not.
     */
    public final ArrayList<Long> removeDownloads(int reason, DownloadRequest.DownloadCategory category)
    {
        SQLiteDatabase database = getWritableDatabase();
        MultiModeLogger sqlWhereBuilder = null;
        String[] whereArgs = null;

        switch(reason)
        {
        case 0: /* by category, or all downloads if none is given */
            if(category != null)
            {
                int ordinal = category.ordinal();
                sqlWhereBuilder = new MultiModeLogger(2);
                sqlWhereBuilder.appendCondition((new StringBuilder()).append("cloudProvider = ").append(ordinal).toString());
            }
            break;

        default: /* local downloads outside the storage path */
            sqlWhereBuilder = new MultiModeLogger(2);
            sqlWhereBuilder.appendCondition("cloudProvider = 0");
            // If the storage path is null only the cloudProvider condition remains, so reason 3
            // and the default case both remove every local row.
            String path = LemonUtilities.getStoragePath();
            if(path != null)
            {
                sqlWhereBuilder.appendCondition("PATH NOT LIKE ?");
                // The path becomes a prefix pattern: /sdcard/Download gives /sdcard/Download%.
                // SQLite LIKE ignores ASCII case, and any % or _ inside the path also acts as a
                // wildcard.
                whereArgs = new String[]{
                    (new StringBuilder()).append(path).append("%").toString()
                };
            }
            break;

        case 3: /* local downloads under the storage path */
            sqlWhereBuilder = new MultiModeLogger(2);
            sqlWhereBuilder.appendCondition("cloudProvider = 0");
            String path2 = LemonUtilities.getStoragePath();
            if(path2 != null)
            {
                sqlWhereBuilder.appendCondition("PATH LIKE ?");
                whereArgs = new String[]{
                    (new StringBuilder()).append(path2).append("%").toString()
                };
            }
            break;
        }

        ArrayList<Long> downloads = new ArrayList<Long>();
        // The builder's toString is passed as the selection; with no builder the selection is null
        // and every row's id is read.
        Cursor cursor = database.query("downloads", new String[] {
            "_id"
        }, sqlWhereBuilder != null ? sqlWhereBuilder.toString() : null, whereArgs, null, null, null);
        try
        {
            do
            {
                if(!cursor.moveToNext())
                    break;
                downloads.add(Long.valueOf(cursor.getLong(0)));
            } while(true);
        }
        catch(Throwable throwable)
        {
            // On failure the cursor is closed before rethrowing, and a second failure from close
            // is attached to the first as a suppressed exception.
            if(cursor != null)
                try
                {
                    cursor.close();
                }
                catch(Throwable throwable1)
                {
                    throwable.addSuppressed(throwable1);
                }
            throw throwable;
        }      
        cursor.close();
        int downloadCount = downloads.size();
        if(downloadCount > 0)
        {
            // Delete in batches of at most 50 ids
            int k = 0;
            String[] ids = new String[50];
            int id;
            // id ends each pass equal to the batch length, so k advances by it. With 120 ids the
            // passes delete 50, 50 and 20. The last pass needs a fresh 20-slot array so the number
            // of arguments matches the placeholders.
            for(; k < downloadCount; k += id)
            {
                id = ids.length;
                int remaining = downloadCount - k;
                String[] arr1;
                if(id > remaining)
                    arr1 = new String[remaining];
                else
                    arr1 = ids;
                id = 0;
                StringBuilder sb = new StringBuilder("_id IN (?");
                arr1[id] = String.valueOf(downloads.get(k + id));
                id++;
                for(int l1 = 1; l1 < arr1.length; l1++)
                {
                    sb.append(",?");
                    arr1[l1] = String.valueOf(downloads.get(k + id));
                    id++;
                }
                sb.append(")");
                database.delete("downloads", sb.toString(), arr1);
                // A short array can only appear on the final pass, because after it k reaches
                // downloadCount.
                ids = arr1;
            }
        }
        return downloads;
     }

    /**
     * The ids that removeDownloads(0, category) would remove, left in place.
     */
    public final ArrayList<Long> queryIds(int reason, DownloadRequest.DownloadCategory category)
    {
        // A null category leaves the selection null, so every row's id is listed; otherwise the
        // ordinal is bound as an argument.
        String selection = category != null ? "cloudProvider = ?" : null;
        String[] selectionArgs = category != null ? new String[] {String.valueOf(category.ordinal())} : null;
        Cursor cursor = getReadableDatabase().query("downloads", new String[] {"_id"}, selection, selectionArgs, null, null, null);
        ArrayList<Long> ids = new ArrayList<Long>();
        while(cursor.moveToNext())
            ids.add(cursor.getLong(0));
        cursor.close();
        return ids;
    }
    
    /**
     * Returns the first row whose path and webpage both equal the arguments exactly, loaded
     * through getDownload, or null if none. webpage must be non-null because its toString is
     * bound.
     */
    public final DownloadItem findDownload(String path, Uri webpage)
    {
        SQLiteDatabase database = getReadableDatabase();
        MultiModeLogger sqlWhereBuilder = new MultiModeLogger(2);
        sqlWhereBuilder.appendCondition("path = ?");
        sqlWhereBuilder.appendCondition("webpage = ?");
        String whereClause = sqlWhereBuilder.toString();
        String[] whereArgs = new String[] {
            path,
            webpage.toString()
        };
        Cursor cursor = database.query("downloads", new String[] {
            "_id"
        }, whereClause, whereArgs, null, null, null);
        DownloadItem downloadRecord = null;
        try
        {
            // Only the first match is used when several rows share the same path and webpage.
            if(cursor.moveToFirst())
                downloadRecord = getDownload(cursor.getLong(0));
        }
        catch(Throwable throwable)
        {
            if(cursor != null)
                try
                {
                    cursor.close();
                }
                catch(Throwable throwable1)
                {
                    throwable.addSuppressed(throwable1);
                }
            throw throwable;
        }
        cursor.close();
        return downloadRecord;
    }
    
    @Override
    public final void onCreate(SQLiteDatabase database)
    {
        // A plain INTEGER PRIMARY KEY takes the largest current id plus one for new rows, while
        // AUTOINCREMENT records the highest id in sqlite_sequence.
        String autoincrement = inMemory ? "_id INTEGER PRIMARY KEY AUTOINCREMENT," : "_id INTEGER PRIMARY KEY,";
        database.execSQL((new StringBuilder()).append("CREATE TABLE downloads (").append(autoincrement)
                         .append("filename TEXT,")
                         .append("path TEXT,")
                         .append("webpage TEXT,")
                         .append("time INTEGER,")
                         .append("size INTEGER,")
                         .append("currentSize INTEGER,")
                         .append("cloudProvider INTEGER,")
                         .append("state INTEGER,")
                         .append("cookie TEXT,")
                         .append("mimetype TEXT,")
                         .append("referrer TEXT,")
                         .append("userAgent TEXT,")
                         .append("rbsAddr TEXT,")
                         .append("rbsPort INTEGER,")
                         .append("canceled INTEGER);").toString());
        // SQLite creates sqlite_sequence for the AUTOINCREMENT table just made. Seeding it with
        // 1073741822 makes the first in-memory id 1073741823, because AUTOINCREMENT hands out one
        // past the recorded value.
        if(inMemory)
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", "downloads");
            contentValues.put("seq", 1073741822L);
            database.insert("sqlite_sequence", null, contentValues);
        }
    }
    
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled, and the copy runs inside one transaction.
        if (oldVersion == 1 && newVersion == 2) {
            database.beginTransaction();

            // Rename old table
            database.execSQL(String.format(Locale.ENGLISH, "ALTER TABLE %s RENAME TO %s_old", "downloads", "downloads"));

            // (Re-)create new table
            onCreate(database);

            // Now copy values
            String COLUMNS_OLD[] = {
                    "_id",
                    "filename",
                    "path",
                    "webpage",
                    "time",
                    "size",
                    "currentSize",
                    "isCloud",
                    "cookie",
                    "mimetype",
                    "referrer",
                    "userAgent",
                    "rbsAddr",
                    "rbsPort",
                    "canceled",
                    "etag",
            };

            ContentValues values;
            // Rows are copied in old id order but without their ids, so the new table assigns
            // fresh ones.
            Cursor cursor = database.query("downloads_old", COLUMNS_OLD, null, null, null, null, "_id");
            while(cursor.moveToNext()) {
                int column = 0;

                cursor.getLong(column++); // _id is not copied
                String filename = cursor.getString(column++);
                String path = cursor.getString(column++);
                String webpage = cursor.getString(column++);
                long time = cursor.getLong(column++);
                long size = cursor.getLong(column++);
                long currentSize = cursor.getLong(column++);
                // The old isCloud value is copied unchanged into cloudProvider.
                long cloudProvider = cursor.getLong(column++); // was isCloud
                String cookie =  cursor.getString(column++);
                String mimetype =  cursor.getString(column++);
                String referrer =  cursor.getString(column++);
                String userAgent =  cursor.getString(column++);
                String rbsAddr =  cursor.getString(column++);
                int rbsPort = cursor.getInt(column++);
                long canceled = cursor.getLong(column++);
                String etag =  cursor.getString(column);

                // State comes from the old etag text and the canceled flag. Canceled or the failed
                // text gives FAILED, three other texts map to their own states, the done text or
                // currentSize equal to size gives COMPLETE, and anything else stays FAILED. For
                // example, canceled 0 with a null etag gives COMPLETE at 500 of 500 bytes and
                // FAILED at 300 of 500.
                TransferStatus status = TransferStatus.FAILED;
                boolean bCanceled = canceled != 0L;
                // A null etag is treated as empty so the equals calls below cannot throw.
                if (etag == null) {
                    etag = "";
                }
                if (bCanceled || etag.equals("d2c_state_failed")) {
                    status = TransferStatus.FAILED;
                } else if(etag.equals("d2c_state_unknown")) {
                    status = TransferStatus.UNKNOWN;
                } else if (etag.equals("d2c_state_in_progress")) {
                    status = TransferStatus.IN_PROGRESS;
                } else if (etag.equals("d2c_state_in_progress_to_cloud_storage")) {
                    status = TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE;
                } else if (etag.equals("d2c_state_done") ||(currentSize == size)) {
                    status = TransferStatus.COMPLETE;
                }
                values = new ContentValues();
                values.put("filename", filename);
                values.put("path", path);
                values.put("webpage", webpage);
                values.put("time", time);
                values.put("size", size);
                values.put("currentSize", currentSize);
                values.put("cloudProvider", cloudProvider);
                values.put("state", status.ordinal());
                values.put("cookie", cookie);
                values.put("mimetype", mimetype);
                values.put("referrer", referrer);
                values.put("userAgent", userAgent);
                values.put("rbsAddr", rbsAddr);
                values.put("rbsPort", rbsPort);
                values.put("canceled", canceled);

                database.insert("downloads", null, values);
            }
            cursor.close();

            // Drop old table
            database.execSQL(String.format(Locale.ENGLISH, "DROP TABLE %s_old", "downloads"));

            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /**
     * Writes only the fields given: a null currentSize, size or status and a null or empty path
     * leave those columns as they are. Callers must give at least one, because Android's update
     * throws on an empty ContentValues.
     */
    public final void updateDownload(long id, Long currentSize, Long size, TransferStatus downloadStatus, String path)
    {
        SQLiteDatabase database = getWritableDatabase();
        String selection = "_id = " + id;
        ContentValues values = new ContentValues();
        if(currentSize != null)
            values.put("currentSize", currentSize);
        if(size != null)
            values.put("size", size);
        if(downloadStatus != null)
            values.put("state", downloadStatus.ordinal());
        if(path != null && !path.isEmpty())
            values.put("path", path);
        database.update("downloads", values, selection, null);
        // For these two states the stored size is read again so that size and currentSize end up
        // consistent.
        if(downloadStatus == TransferStatus.COMPLETE || downloadStatus == TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE)
        {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            selection = (new StringBuilder("_id = ")).append(id).toString();
            Cursor cursor = readableDatabase.query("downloads", new String[] {
                "size"
            }, selection, null, null, null, null);
            cursor.moveToFirst();
            long sz = cursor.getLong(cursor.getColumnIndex("size"));
            cursor.close();
            
            // A size of zero or below counts as unknown. It is replaced from the record just
            // updated, using its stored size in the cloud state and its bytes done otherwise, or
            // -1 when getDownload finds no row. For example, COMPLETE with size -1 and currentSize
            // 2048 sets size to 2048.
            if (sz <= 0 ) {
                long sizeFallback = -1;
                DownloadItem downloadRecord = getDownload(id);
                if (downloadRecord != null) {
                    sizeFallback = (downloadRecord.status == TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE ? downloadRecord.totalSize : downloadRecord.bytesDone);
                }
                values = new ContentValues();
                values.put("size", sizeFallback);
                database.update("downloads", values, selection, null);
            } else {
                // Update the current position to the size we claim we have at the end
                ContentValues sizeCheckValues = new ContentValues();
                // For example, size 4096 with currentSize 4000 leaves both at 4096.
                sizeCheckValues.put("currentSize", sz);
                database.update("downloads", sizeCheckValues, selection, null);
                
            }
            
        }

    }
}
