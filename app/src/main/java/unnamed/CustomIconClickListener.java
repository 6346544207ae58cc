/*
 * Starts a system content picker from the fragment, and the chosen image arrives in the fragment's
 * onActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvoro.app.AddShortcutFragment;

/**
 * Lets the user pick an image for the shortcut icon; the pick comes back under request code 1.
 */
public final class CustomIconClickListener implements View.OnClickListener {
    public final AddShortcutFragment fragment;

    public CustomIconClickListener(AddShortcutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE restricts the choices to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 1);
    }
}
