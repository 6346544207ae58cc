/*
 * A click calls the fragment's submitUrl with empty text; the listener touches no other state.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;

/**
 * A tap beside the edit box closes the URL editor without loading anything.
 */
public final class ContentViewClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public ContentViewClickListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitUrl("");
    }
}
