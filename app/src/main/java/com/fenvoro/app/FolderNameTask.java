/*
 * Looks up the title of the bookmark folder with the fragment's parentId off the UI thread and
 * stores it on the fragment, then shows it in the folder text view on the UI thread.
 */
package com.fenvoro.app;

import android.os.AsyncTask;

import unnamed.AppData;
import unnamed.BookmarkExporter;

public final class FolderNameTask extends AsyncTask<Void, Void, Void> {
    public final EditBookmarkFragment fragment;

    public FolderNameTask(EditBookmarkFragment editBookmarkFragment) {
        this.fragment = editBookmarkFragment;
    }

    @Override
    protected final Void doInBackground(Void... voidArr) {
        BookmarkExporter bookmarkExporter = AppData.bookmarks;
        EditBookmarkFragment editBookmarkFragment = this.fragment;
        int parentId = editBookmarkFragment.parentId;
        // Runs on the background thread; the title travels through the fragment field because the
        // task's result type is Void.
        editBookmarkFragment.folderTitle = bookmarkExporter.store.getTitle(parentId);
        return null;
    }

    @Override
    protected final void onPostExecute(Void voidR) {
        EditBookmarkFragment editBookmarkFragment = this.fragment;
        editBookmarkFragment.mFolderTextView.setText(editBookmarkFragment.folderTitle);
    }
}
