/*
 * Binds the toolbar and recycler view from the inflated layout into the fragment's fields.
 * findRequiredViewAsType fails if either id is absent or of another type, and unbind leaves the
 * fields set.
 */
package com.fenvoro.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class EditBookmarkFolderFragment_ViewBinding implements Unbinder {
  public EditBookmarkFolderFragment_ViewBinding(EditBookmarkFolderFragment target, View source) {
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
    }

    public void unbind() {
  }
}
