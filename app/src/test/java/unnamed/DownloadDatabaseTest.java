/*
 * Tests the downloads table. updateDownload must reconcile the byte counts when a transfer
 * completes. DownloadManager.clearDownloads must remove only one cloud provider's rows and cancel
 * its active transfer. Opening a version 1 database must map its canceled flag, etag marker and
 * byte counts onto a state column. Both static context holders are set before any database is
 * built.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvoro.lemonade.LemonUtilities;

import org.chromium.base.ContextUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of the downloads table: size reconciliation on completion, clearing by location and
 * the version 1 to 2 migration.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {
    private Application context;
    private DownloadDatabase database;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ContextUtils.initApplicationContext(context);
        LemonUtilities.appContext = context;
        database = new DownloadDatabase(context, true);
    }

    private DownloadItem insert(long size) {
        // size is the request's total size; the first test passes -1 for an unknown one.
        DownloadRequest request = new DownloadRequest("1", "http://127.0.0.1/a.bin", "a.bin", size, "application/octet-stream", null, null, 2);
        return database.insertDownloadAt(request, "/files/a.bin", 0, 0, null, "a.bin");
    }

    @Test
    public void completionReconcilesSizes() {
        // An unknown size becomes the received count.
        long unknown = insert(-1).id;
        // The received count 500 arrives with a total of -1, so on completion the stored total
        // becomes 500.
        database.updateDownload(unknown, 500L, -1L, TransferStatus.COMPLETE, null);
        assertEquals(500, database.getDownload(unknown).totalSize);
        // A status-only update, as for cloud downloads, keeps the received count.
        long known = insert(1000).id;
        database.updateDownload(known, 1000L, null, TransferStatus.IN_PROGRESS, null);
        // Null counts mean no change, so this status-only completion keeps the 1000 received, sets
        // the total to match, and stores "done" as the path.
        database.updateDownload(known, null, null, TransferStatus.COMPLETE, "done");
        DownloadItem item = database.getDownload(known);
        assertEquals(1000, item.bytesDone);
        assertEquals(1000, item.totalSize);
        assertEquals("done", item.path);
        assertEquals(TransferStatus.COMPLETE, item.status);
    }

    @Test
    public void clearDownloadsRemovesOnlyTheChosenProviderAndCancelsIt() {
        DownloadManager manager = new DownloadManager(context);
        DownloadRequest cloud = new DownloadRequest("r1", "http://127.0.0.1/b.bin", "b.bin", 10, null, null, null, 2);
        cloud.category = DownloadRequest.DownloadCategory.DROPBOX;
        // The same request is stored twice: as a DROPBOX row through insertDownload, and as a row
        // with a file path through insertDownloadAt, which must survive the clear.
        DownloadItem dropbox = DownloadDatabase.getInstance(true).insertDownload(cloud, 0);
        DownloadItem local = DownloadDatabase.getInstance(true).insertDownloadAt(cloud, "/files/b.bin", 0, 0, null, "b.bin");
        DownloadNotifier.DownloadEntry entry = new DownloadNotifier.DownloadEntry(cloud, true);
        entry.download = dropbox;
        // Registered as active under its request id "r1", so clearDownloads has a transfer to
        // cancel and remove.
        manager.cloudDownloader.activeDownloads.put("r1", entry);
        manager.clearDownloads(true, 0, DownloadRequest.DownloadCategory.DROPBOX);
        assertNull(DownloadDatabase.getInstance(true).getDownload(dropbox.id));
        assertNotNull(DownloadDatabase.getInstance(true).getDownload(local.id));
        assertTrue(manager.cloudDownloader.activeDownloads.isEmpty());
    }

    @Test
    public void upgradeMapsVersion1MarkersToStates() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("downloadmanager.db"), null);
        old.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY, filename TEXT, path TEXT, webpage TEXT, time INTEGER, size INTEGER,"
                + " currentSize INTEGER, isCloud INTEGER, cookie TEXT, mimetype TEXT, referrer TEXT, userAgent TEXT, rbsAddr TEXT,"
                + " rbsPort INTEGER, canceled INTEGER, etag TEXT)");
        // Each row holds canceled, etag and currentSize, with size 1000. Not canceled, no marker
        // and complete gives COMPLETE; not canceled, no marker and 500 gives FAILED; canceled even
        // with the done marker gives FAILED; the in-progress marker gives IN_PROGRESS.
        String[][] rows = {{"0", null, "1000"}, {"0", null, "500"}, {"1", "d2c_state_done", "1000"}, {"0", "d2c_state_in_progress", "500"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("canceled", row[0]);
            values.put("etag", row[1]);
            values.put("size", 1000);
            values.put("currentSize", row[2]);
            old.insert("downloads", null, values);
        }
        // Marked as version 1 so that opening it through DownloadDatabase runs the upgrade.
        old.setVersion(1);
        old.close();
        // Opening the readable database runs the upgrade first, and ordering by _id lines the rows
        // up with the expected states.
        Cursor cursor = new DownloadDatabase(context, false).getReadableDatabase().query("downloads", new String[]{"state"}, null, null, null, null, "_id");
        int[] expected = {TransferStatus.COMPLETE.ordinal(), TransferStatus.FAILED.ordinal(), TransferStatus.FAILED.ordinal(), TransferStatus.IN_PROGRESS.ordinal()};
        for (int state : expected) {
            assertTrue(cursor.moveToNext());
            assertEquals(state, cursor.getInt(0));
        }
        // Exactly the four rows inserted remain after the upgrade.
        assertFalse(cursor.moveToNext());
        cursor.close();
    }
}
