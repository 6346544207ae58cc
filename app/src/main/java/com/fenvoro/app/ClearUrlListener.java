/*
 * Empties the edit fragment's URL field when its clear view is clicked, leaving it ready for new
 * input.
 */
package com.fenvoro.app;

import android.view.View;

public final class ClearUrlListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public ClearUrlListener(EditUrlFragment editUrlFragment) {
        this.fragment = editUrlFragment;
    }

    @Override
    public final void onClick(View view) {
        EditUrlFragment fragment = this.fragment;
        fragment.mEditText.setText("");
    }
}
