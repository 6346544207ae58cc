/*
 * Robolectric tests for BookmarkDatabase. Each test gets a fresh database from setUp and drives it
 * through its public save, move, reorder, delete, clear and import methods, then checks the
 * results through its query methods. The visit helper writes rows straight into the bookmarks
 * table, so a test can set up history with a chosen visit count and bookmark flag. The column
 * helper turns one cursor column into a list that can be compared as a string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;


import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bookmark store's rules: folder numbering, moves, ordering and what clearing keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkDatabaseTest {
    /**
     * Rebuilt before every test, so no test sees rows left by another.
     */
    BookmarkDatabase db;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the database is built; the XML test later hands the same context to the
        // exporter.
        LemonUtilities.appContext = app;
        db = new BookmarkDatabase(app);
    }

    /**
     * Skips saveBookmark so the row keeps exactly these values, for example visits 7 with bookmark
     * 0 for a page that is only in history; returns the row id that insert gives.
     */
    long visit(String url, int visits, int bookmark) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", url);
        values.put("visits", visits);
        values.put("date", 1);
        values.put("bookmark", bookmark);
        values.put("is_folder", 0);
        values.put("parent_id", 0);
        return db.getWritableDatabase().insert("bookmarks", null, values);
    }

    /**
     * Reads every remaining row and then closes the cursor, so the caller must not use it again. A
     * cursor with no rows gives an empty list.
     */
    static ArrayList<String> column(Cursor cursor, int index) {
        ArrayList<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }

    @Test
    public void foldersAreNumberedDepthFirstWithTheirLevels() {
        int a = db.saveFolder(0, -1, "A");
        db.saveFolder(0, -1, "B");
        db.saveFolder(a, -1, "C");
        // Resets the counter and renumbers from the root at level 1. A is numbered first, then its
        // child C, then B, so the levels read 1, 2, 1.
        db.folderIdCounter = 0;
        db.assignFolderIds(0, 1);

        Cursor folders = db.queryFolders();
        ArrayList<String> order = new ArrayList<>();
        ArrayList<String> levels = new ArrayList<>();
        while (folders.moveToNext()) {
            // Columns 5 and 8 are compared as title and level in the assertions below.
            order.add(folders.getString(5));
            levels.add(folders.getString(8));
        }
        folders.close();
        assertEquals("[A, C, B]", order.toString());
        assertEquals("[1, 2, 1]", levels.toString());
        assertEquals("A", db.getTitle(a));
    }

    @Test
    public void aFolderIsNotMovedIntoItsOwnSubfolder() {
        int outer = db.saveFolder(0, -1, "Outer");
        int inner = db.saveFolder(outer, -1, "Inner");
        int other = db.saveFolder(0, -1, "Other");

        // Inner lies under Outer, so this move is refused and Outer keeps root parent 0; the move
        // into Other, a sibling, goes through.
        db.moveToFolder(inner, new int[]{outer});
        assertEquals(0, db.getParentId(outer));
        db.moveToFolder(other, new int[]{outer});
        assertEquals(other, db.getParentId(outer));
        // Nor into itself.
        db.moveToFolder(outer, new int[]{outer});
        assertEquals(other, db.getParentId(outer));
    }

    @Test
    public void reorderedChildrenKeepTheirOrderAndOtherParentsAreUntouched() {
        int folder = db.saveFolder(0, -1, "F");
        db.saveBookmark("https://one.example/", "One", "", 0, -1, false);
        db.saveBookmark("https://two.example/", "Two", "", 0, -1, false);
        int one = db.findEntryId("One", 0);
        int two = db.findEntryId("Two", 0);

        // The root children now read Two, One, F, whatever order they were saved in.
        db.reorderChildren(0, new int[]{two, one, folder});
        assertEquals("[Two, One, F]", column(db.queryFolderChildren(3, 0), 5).toString());
        // One is not a child of F, so the root order from the previous call must stay as it was.
        db.reorderChildren(folder, new int[]{one});
        assertEquals("[Two, One, F]", column(db.queryFolderChildren(3, 0), 5).toString());
    }

    @Test
    public void clearingHistoryKeepsBookmarksAndDeletingAVisitedBookmarkKeepsItsHistory() {
        // Seen is history only; Kept is a bookmark that was also visited twice.
        visit("https://seen.example/", 3, 0);
        long kept = visit("https://kept.example/", 2, 1);
        db.saveBookmark("https://new.example/", "New", "", 0, -1, false);

        // Kept's row survives as history, while New, which was never visited, disappears from
        // bookmark search.
        db.deleteBookmarks(new long[]{kept, db.findEntryId("New", 0)});
        assertEquals("[https://kept.example/]", column(db.searchHistory("kept"), 1).toString());
        assertEquals(0, db.searchBookmarks("new").getCount());

        db.clearHistory();
        assertEquals(0, db.searchHistory("example").getCount());
        // A bookmark saved after the first clear must survive a second clear.
        db.saveBookmark("https://book.example/", "Book", "", 0, -1, false);
        db.clearHistory();
        assertEquals(1, db.searchBookmarks("book").getCount());
    }

    @Test
    public void bookmarkingAVisitedPagePromotesItsHistoryRow() {
        long row = visit("https://site.example/", 7, 0);
        // The existing row is updated rather than duplicated: it keeps its id and 7 visits, and
        // column 4 then reads 1.
        db.saveBookmark("https://site.example/", "Site", "", 0, -1, false);

        Cursor rows = db.queryByUrl("https://site.example/");
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(row, rows.getLong(0));
        assertEquals(7, rows.getInt(2));
        assertEquals(1, rows.getInt(4));
        rows.close();
    }

    @Test
    public void xmlImportReplacesBookmarksAndKeepsHistory() {
        int folder = db.saveFolder(0, -1, "Saved");
        db.saveBookmark("https://a.example/", "A", "", folder, -1, false);
        visit("https://history.example/", 1, 0);
        BookmarkExporter exporter = new BookmarkExporter(LemonUtilities.appContext);
        // Pointed at this database; the XML is taken before B exists, so importing it should drop
        // B.
        exporter.store = db;
        String xml = exporter.toXmlString();
        db.saveBookmark("https://b.example/", "B", "", 0, -1, false);

        db.importBookmarks(xml);
        assertEquals("[Saved]", column(db.queryFolderChildren(3, 0), 5).toString());
        assertEquals(1, db.searchHistory("history").getCount());
        assertEquals(0, db.searchBookmarks("b.example").getCount());
        assertEquals(1, db.searchBookmarks("a.example").getCount());
        // A folder with no title fails the import, and the bookmarks stay.
        db.importBookmarks("<folder/>");
        assertEquals(1, db.searchBookmarks("a.example").getCount());
    }
}
