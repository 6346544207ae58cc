/*
 * Holds the fragment and the prepared recognition intent given at construction. Every click starts
 * that same intent for a result from the fragment, so the fragment's onActivityResult sees request
 * code 4.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvoro.app.EditUrlFragment;

/**
 * Starts speech recognition; the result comes back to the fragment under request code 4.
 */
public final class VoiceInputClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;
    public final Intent intent;

    public VoiceInputClickListener(EditUrlFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivityForResult(intent, 4);
    }
}
