/*
 * Focuses the URL field, shows the soft keyboard for it when the fragment has an activity and the
 * field exists, and puts the suggestion provider into editing mode.
 */
package com.fenvoro.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.view.UrlEditText;

public final class ShowKeyboardTask implements Runnable {
    public final EditUrlFragment fragment;

    public ShowKeyboardTask(EditUrlFragment editUrlFragment) {
        this.fragment = editUrlFragment;
    }

    @Override
    public final void run() {
        EditUrlFragment editUrlFragment = this.fragment;
        editUrlFragment.mEditText.requestFocus();
        Context context = editUrlFragment.getActivity();
        UrlEditText urlEditText = editUrlFragment.mEditText;
        // getActivity returns null once the fragment is detached; the keyboard step is skipped
        // then, but editing mode is still set.
        if (!(context == null || urlEditText == null)) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(urlEditText, 0);
        }
        editUrlFragment.suggestionProvider.setEditing(true);
    }
}
