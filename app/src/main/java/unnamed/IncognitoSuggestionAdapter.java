/*
 * Builds the suggestion cursor for a private window. It searches the bookmark store with the
 * adapter's query and copies the matching rows into an in-memory cursor. That cursor has its own
 * four columns and the bookmark suggestion type.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

/**
 * Suggestions for a private window: typed text stays on the device, so only bookmarks are
 * matched, and no remote service or browsing history is asked.
 */
public final class IncognitoSuggestionAdapter extends SearchSuggestionAdapter {
    public IncognitoSuggestionAdapter(Context context) {
        super(context);
    }

    @Override
    public final Cursor runQueryOnBackgroundThread(CharSequence charSequence) {
        // Resets the adapter's running id counter on every query, so ids restart from 10 each
        // time.
        this.nextId = 10;
        // A MatrixCursor holds its rows in memory, so it stays usable after the source cursor is
        // closed below.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "suggest_keyword", "suggest_url", "type"});
        Cursor bookmarkCursor = AppData.bookmarks.store.searchBookmarks(this.query);
        copyRows(bookmarkCursor, matrixCursor, 5, 1, SuggestionType.BOOKMARK.ordinal(), 3);
        // The rows have been copied by now, so the store's cursor is released here; the caller
        // owns only the returned cursor.
        bookmarkCursor.close();
        return matrixCursor;
    }
}
