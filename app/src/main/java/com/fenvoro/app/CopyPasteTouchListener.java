/*
 * On a touch down in the URL field, shows the fragment's copy-paste toolbar and marks the
 * suggestion provider as editing.
 */
package com.fenvoro.app;

import android.view.MotionEvent;
import android.view.View;

public final class CopyPasteTouchListener implements View.OnTouchListener {
    public final EditUrlFragment fragment;

    public CopyPasteTouchListener(final EditUrlFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // System calls this method.
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.mCopyPasteToolBar.setVisibility(View.VISIBLE);
                this.fragment.suggestionProvider.setEditing( true );
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the edit field still handles the touch
        // itself, for example by placing the cursor.
        return false;
    }
}
