/*
 * Handles a click in the bookmark edit form by packing the fragment's URL and title text and its
 * parent and bookmark ids into a new Bundle, then posting it with the fragment to the activity's
 * ObserverRegistry.
 */
package com.fenvoro.app;

import android.os.Bundle;
import android.view.View;

import unnamed.FragmentRef;
import unnamed.ObserverRegistry;

public final class BookmarkEditListener implements View.OnClickListener {
    public final EditBookmarkFragment fragment;

    public BookmarkEditListener(EditBookmarkFragment editBookmarkFragment) {
        this.fragment = editBookmarkFragment;
    }

    @Override
    public final void onClick(View view) {
        EditBookmarkFragment editBookmarkFragment = this.fragment;
        // Posts the current field values and ids, unsaved, to the registry obtained for g(). The
        // keys are URL, TITLE, PARENT_ID and MY_ID.
        ObserverRegistry registry = ObserverRegistry.getInstance(editBookmarkFragment.getActivity());
        // The text is read at click time, so later edits are not included; an empty field is sent
        // as an empty string.
        String url = editBookmarkFragment.mUrlText.getText().toString();
        String title = editBookmarkFragment.mTitleText.getText().toString();
        int parentId = editBookmarkFragment.parentId;
        int bookmarkId = editBookmarkFragment.bookmarkId;
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("TITLE", title);
        bundle.putInt("PARENT_ID", parentId);
        bundle.putInt("MY_ID", bookmarkId);
        // Each click builds a fresh Bundle and posts again.
        registry.post(new FragmentRef(editBookmarkFragment, bundle));
    }
}
