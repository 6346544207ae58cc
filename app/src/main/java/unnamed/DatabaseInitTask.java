/*
 * An AsyncTask that opens the given database once in the background and returns nothing.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * Opens the bookmark database off the main thread, so its creation or upgrade runs there.
 */
public final class DatabaseInitTask extends AsyncTask<Void, Void, Void> {
    public final BookmarkDatabase database;

    public DatabaseInitTask(BookmarkDatabase database) {
        this.database = database;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        // The returned handle is dropped; only the opening matters.
        database.getWritableDatabase();
        return null;
    }
}
