/*
 * On save, checks the title and then the URL field, focusing the first empty one and doing nothing
 * else. With both filled it adds the shortcut if an icon has loaded, then closes the fragment by
 * popping the back stack.
 */
package com.fenvoro.app;

import android.net.Uri;
import android.view.View;

public final class ShortcutSaveListener implements View.OnClickListener {
    public final AddShortcutFragment fragment;

    public ShortcutSaveListener(AddShortcutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AddShortcutFragment fragment = this.fragment;
        if (fragment.mTitleText.getText().length() == 0) {
            fragment.mTitleText.requestFocus();
        } else if (fragment.mUrlText.getText().length() == 0) {
            fragment.mUrlText.requestFocus();
        } else {
            // Without a loaded icon the fragment still closes, but no shortcut is added.
            if (fragment.scaledIcon != null) {
                AddShortcutFragment.ShortcutHelper.addShortcut(fragment.getContext(),
                        Uri.parse(fragment.mUrlText.getText().toString()),
                        fragment.mTitleText.getText().toString(),
                        fragment.scaledIcon,
                        fragment.manifest);
            }
            fragment.getParentFragmentManager().popBackStack();
        }
    }
}
