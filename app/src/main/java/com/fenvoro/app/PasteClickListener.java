/*
 * On click, reads the clipboard through ClipboardUtil and passes its text to fragment.insertText.
 */
package com.fenvoro.app;

import android.view.View;

import unnamed.ClipboardUtil;

/**
 * Pastes the clipboard text into the URL box over the selection.
 */
public final class PasteClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public PasteClickListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CharSequence text = ClipboardUtil.getClipboardText(fragment.getActivity());
        // When the result is null, nothing is inserted.
        if (text != null) {
            fragment.insertText(text.toString());
        }
    }
}
