/*
 * A click handler that pops the back stack of the editing fragment's parent fragment manager,
 * leaving the bookmark form without saving.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.EditBookmarkFragment;

/**
 * Back on the bookmark form leaves it without saving.
 */
public final class BookmarkBackListener implements View.OnClickListener {
    public final EditBookmarkFragment fragment;

    public BookmarkBackListener(EditBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getParentFragmentManager().popBackStack();
    }
}
