/*
 * Collects the edit form's URL, title, parent id and bookmark id as strings and hands them, as one
 * list, to the fragment's save task when the save view is clicked.
 */
package com.fenvoro.app;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkSaveListener implements View.OnClickListener {
    public final EditBookmarkFragment fragment;

    public BookmarkSaveListener(EditBookmarkFragment editBookmarkFragment) {
        this.fragment = editBookmarkFragment;
    }

    @Override
    public final void onClick(View view) {
        ArrayList arrayList = new ArrayList();
        EditBookmarkFragment fragment = this.fragment;
        arrayList.add(fragment.mUrlText.getText().toString());
        arrayList.add(fragment.mTitleText.getText().toString());
        arrayList.add(String.valueOf(fragment.parentId));
        arrayList.add(String.valueOf(fragment.bookmarkId));
        // The list is the single varargs element, so the task finds it at index 0 with the four
        // values in the order added above.
        List[] listArr = {arrayList};
        fragment.saveTask.execute(listArr);
    }
}
