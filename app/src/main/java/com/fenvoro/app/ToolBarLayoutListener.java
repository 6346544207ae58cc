/*
 * On each layout change, recomputes the URL field's maximum drop-down height from the content
 * height left after the toolbar and the copy/paste toolbar, and applies it.
 */
package com.fenvoro.app;

import android.view.View;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.LemonUtilities;

public final class ToolBarLayoutListener implements View.OnLayoutChangeListener {
    public final EditUrlFragment fragment;

    public ToolBarLayoutListener(EditUrlFragment editUrlFragment) {
        this.fragment = editUrlFragment;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        EditUrlFragment editUrlFragment = this.fragment;
        // 0 is View.VISIBLE; a copy/paste toolbar that is INVISIBLE or GONE takes no height.
        int height = editUrlFragment.mCopyPasteToolBar.getVisibility() == 0 ? editUrlFragment.mCopyPasteToolBar.getHeight() : 0;
        UrlEditText urlEditText = editUrlFragment.mEditText;
        // Example: content 1000, toolbar 120, visible copy/paste toolbar 80 and 1dp equal to 3px
        // give 1000 − 120 − 80 − 3 = 797.
        urlEditText.maxDropDownHeight = (int) (editUrlFragment.mContentView.getHeight() - editUrlFragment.mToolBar.getHeight() - height - LemonUtilities.dipToPixels(1));
        urlEditText.updateDropDownHeight();
    }
}
