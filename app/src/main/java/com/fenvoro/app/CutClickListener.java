/*
 * Cuts the selected part of the URL field: it copies the selection to the clipboard, removes it
 * from the text, puts the cursor where the selection began and enables paste.
 */
package com.fenvoro.app;

import android.view.View;

import unnamed.ClipboardUtil;

public final class CutClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public CutClickListener(final EditUrlFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final int selStart = this.fragment.mEditText.getSelectionStart();
        final int selEnd = this.fragment.mEditText.getSelectionEnd();
        // Ordering the bounds covers selections made backwards.
        final int start = Math.min(selStart, selEnd);
        final int end = Math.max(selStart, selEnd);

        if (start != end) {
            final String selectText = this.fragment.mEditText.getText().toString().substring(start, end);
            ClipboardUtil.copyToClipboard(this.fragment.getActivity(), selectText);

            final String urlStr = this.fragment.mEditText.getText().toString();
            // For text "abcdef" with a selection from 1 to 3, "bc" is copied, the field becomes
            // "adef" and the next line puts the cursor at 1.
            this.fragment.mEditText.setText(urlStr.substring(0, start) + urlStr.substring(end, urlStr.length()));
            this.fragment.mEditText.setSelection(start);
            this.fragment.mPasteBtn.setEnabled(true);
        }
    }
}
