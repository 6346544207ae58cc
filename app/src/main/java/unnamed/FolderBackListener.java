/*
 * Back only pops the fragment and sends nothing to the target, so the form keeps the folder it
 * already had.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.EditBookmarkFolderFragment;

/**
 * Back on the folder list leaves it and keeps the bookmark's folder.
 */
public final class FolderBackListener implements View.OnClickListener {
    public final EditBookmarkFolderFragment fragment;

    public FolderBackListener(EditBookmarkFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getParentFragmentManager().popBackStack();
    }
}
