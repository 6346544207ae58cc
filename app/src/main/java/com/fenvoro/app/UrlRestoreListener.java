/*
 * Puts the URL the edit fragment started with back into the field and moves the cursor to its end,
 * so typing continues after the restored text.
 */
package com.fenvoro.app;

import android.view.View;

import com.fenvoro.app.view.UrlEditText;

public final class UrlRestoreListener implements View.OnClickListener {

    public final EditUrlFragment fragment;

    public UrlRestoreListener(EditUrlFragment editUrlFragment) {
        this.fragment = editUrlFragment;
    }

    @Override
    public final void onClick(View view) {
        EditUrlFragment editUrlFragment = this.fragment;
        editUrlFragment.mEditText.setText(editUrlFragment.originalUrl);
        UrlEditText urlEditText = editUrlFragment.mEditText;
        urlEditText.setSelection(urlEditText.length());
    }
}
