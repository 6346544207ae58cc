/*
 * Looks up each view of the edit-bookmark layout by resource ID under the given root view and
 * stores it in the matching fragment field; the constructor does all the binding work.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class EditBookmarkFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup's label string names the fragment field it fills, so a failed lookup can be
     * traced to that field.
     */
    public EditBookmarkFragment_ViewBinding(EditBookmarkFragment target, View source) {
        target.mFolderView = Utils.findRequiredView(source, R.id.folder, "field 'mFolderView'");
        // The typed lookups also cast the found view, so these IDs must resolve to views of the
        // given class.
        target.mFolderTextView = Utils.findRequiredViewAsType(source, R.id.folderText, "field 'mFolderTextView'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'mTitleText'", EditText.class);
        target.mUrlText = Utils.findRequiredViewAsType(source, R.id.urlText, "field 'mUrlText'", EditText.class);
        target.mUrlTitle = Utils.findRequiredView(source, R.id.urlTitle, "field 'mUrlTitle'");
    }

    /**
     * Nothing is cleared here, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
