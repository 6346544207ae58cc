/*
 * Wraps a view's property animator behind a weak reference. cancel, setStartDelay and setListener
 * each fetch the view again and do nothing once it has been collected.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The property animation of one view, held weakly so the animation does not keep the view alive.
 */
public final class AnimatedView {
    public final WeakReference<View> viewRef;

    public AnimatedView(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public final void cancel() {
        // Read once into a local so the view cannot be cleared between the null check and the
        // call.
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setStartDelay(long delay) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
    }

    /**
     * Adapts the app's listener to the platform's Animator callbacks and forwards only start and
     * end. Cancel and repeat fall to the adapter's empty defaults.
     */
    public final void setListener(final AppConstants listener) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd();
                }
            });
        }
    }
}
