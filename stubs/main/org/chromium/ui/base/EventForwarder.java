// Stand-in for Chromium's org.chromium.ui.base.EventForwarder: hands touch events to the view
// that renders the page.
package org.chromium.ui.base;

import android.view.MotionEvent;
import android.view.View;

public class EventForwarder {
    private final View mTarget;

    public EventForwarder(View target) {
        mTarget = target;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Hands the event straight to the View; Chromium's EventForwarder passes it to native
        // code.
        return mTarget.onTouchEvent(event);
    }
}
