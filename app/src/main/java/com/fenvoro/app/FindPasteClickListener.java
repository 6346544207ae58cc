/*
 * Paste handler that targets the find-in-page field when that field is shown, and otherwise the
 * current page. In the field, clipboard text replaces the selection, or is appended when there is
 * no selection, and the cursor moves to just after the pasted text.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.EditText;

import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.lemonade.PuffinPage;

import unnamed.ClipboardUtil;
import unnamed.PageResolver;

public final class FindPasteClickListener implements View.OnClickListener {
    public final MainView mainView;

    public FindPasteClickListener(final MainView mainView) {
        super();
        this.mainView = mainView;
    }

    @Override
    public final void onClick(final View view) {
        final int index = MainView.UNUSED_INDEX;
        this.mainView.mFindInPageView.isShown();

        if ( this.mainView.mFindInPageView.isShown() ) {
            final FindInPageView findInPageView = this.mainView.mFindInPageView;
            final CharSequence clip = ClipboardUtil.getClipboardText(findInPageView.getContext());
            // A null clip leaves the field unchanged.
            if (clip != null) {
                final EditText editText = findInPageView.keywordText;
                final String currentText = editText.getText().toString();
                int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
                int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
                // A negative selection means the field has no cursor, so the paste goes to the end
                // of the text.
                if (start < 0 || end < 0) {
                    start = currentText.length();
                    end = start;
                }
                // With text "abc", a selection from 1 to 2 and clip "XY", the text becomes "aXYc"
                // and the cursor lands at 3.
                editText.setText(currentText.substring(0, start) + clip + currentText.substring(end));
                editText.setSelection(start + clip.length());
            }
        }
        else {
            // Without a current page the click has no effect.
            final PuffinPage puffinPage = PageResolver.instance.getCurrentPage( this.mainView.tabManagerRef );
            if (puffinPage != null) {
                puffinPage.paste();
            }
        }
    }
}
