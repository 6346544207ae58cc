/*
 * Click handler that sends the adapter's selected folder id to the target fragment as an OK
 * result, then pops the folder list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenvoro.app.EditBookmarkFolderFragment;

/**
 * Done on the folder list hands the selected folder to the bookmark form as folder_id, then
 * leaves the list.
 */
public final class FolderRightButtonListener implements View.OnClickListener {
    public final EditBookmarkFolderFragment fragment;

    public FolderRightButtonListener(EditBookmarkFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment target = fragment.getTargetFragment();
        // With no target fragment, no result is sent, yet the list is still closed below.
        if (target != null) {
            target.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK,
                    new Intent().putExtra("folder_id", fragment.adapter.selectedId));
        }
        fragment.getParentFragmentManager().popBackStack();
    }
}
