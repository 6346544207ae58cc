/*
 * A Runnable that detaches a TouchRippleView from the ViewGroup that holds it.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Removes a touch ripple from its container once its animation is over.
 */
public final class AnimationEndAction implements Runnable {
    public final TouchRippleView view;

    public AnimationEndAction(TouchRippleView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ViewGroup parent = (ViewGroup) view.getParent();
        // A missing parent means the view is already detached, so a second run changes nothing.
        if (parent != null) parent.removeView(view);
    }
}
