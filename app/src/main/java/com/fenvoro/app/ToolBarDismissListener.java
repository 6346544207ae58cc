/*
 * Closes the copy/paste toolbar: hides the soft keyboard from whichever view has focus, sets the
 * toolbar to GONE and takes the suggestion provider out of editing mode.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.view.View;

import unnamed.KeyboardUtil;

public final class ToolBarDismissListener implements View.OnClickListener {

    public final EditUrlFragment fragment;

    public ToolBarDismissListener(EditUrlFragment editUrlFragment) {
        this.fragment = editUrlFragment;
    }

    @Override
    public final void onClick(View view) {
        EditUrlFragment editUrlFragment = this.fragment;
        Activity activity = editUrlFragment.getActivity();
        View currentFocus = activity.getCurrentFocus();
        // With nothing focused there is no view to hide the keyboard from.
        if (currentFocus != null) {
            KeyboardUtil.hideKeyboard(activity, currentFocus);
        }
        editUrlFragment.mCopyPasteToolBar.setVisibility(View.GONE);
        editUrlFragment.suggestionProvider.setEditing(false);
    }
}
