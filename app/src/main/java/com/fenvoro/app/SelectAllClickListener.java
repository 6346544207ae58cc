/*
 * Selects all text in the fragment's URL edit field when clicked, leaving the clipboard and
 * buttons unchanged.
 */
package com.fenvoro.app;

import android.view.View;

public final class SelectAllClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public SelectAllClickListener(final EditUrlFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.mEditText.selectAll();
    }
}
