/*
 * On each click, pops one entry from the parent fragment manager's back stack. popBackStack is
 * asynchronous, so the fragment leaves on a later pass.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The toolbar's back button closes the fragment.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final Fragment fragment;

    public BackButtonListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getParentFragmentManager().popBackStack();
    }
}
