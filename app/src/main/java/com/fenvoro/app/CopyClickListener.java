/*
 * Copies the selected part of the URL edit field to the clipboard and enables the fragment's paste
 * button; with no selection it does nothing.
 */
package com.fenvoro.app;

import android.view.View;

import unnamed.ClipboardUtil;

public final class CopyClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public CopyClickListener(final EditUrlFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final int start = this.fragment.mEditText.getSelectionStart();
        final int end = this.fragment.mEditText.getSelectionEnd();

        if (start != end) {
            // The start can be after the end when the text was selected backwards, so min and max
            // put the substring bounds in order.
            final String selectText = this.fragment.mEditText.getText().toString().substring(Math.min(start, end), Math.max(start, end));
            ClipboardUtil.copyToClipboard(this.fragment.getActivity(), selectText);
            this.fragment.mPasteBtn.setEnabled(true);
        }
    }
}
