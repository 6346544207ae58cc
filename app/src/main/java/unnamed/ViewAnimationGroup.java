/*
 * Runs per-view animations as one group, applying a shared delay and interpolator before starting
 * each one. An optional listener receives a single start and a single end for the whole group.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class ViewAnimationGroup {
    public Interpolator interpolator;
    public AppConstants listener;
    public boolean running;
    /**
     * -1 means no delay was set; only values of 0 or more are applied.
     */
    public long startDelay = -1L;

    /**
     * Passes on only the first start of a run and the end once every animator has ended. It then
     * resets its count and flags so the group can run again.
     */
    public final AppConstants animatorListener = new AppConstants() {
        public boolean started = false;
        public int endedCount = 0;

        @Override
        public final void onAnimationEnd() {
            int i = endedCount + 1;
            endedCount = i;
            // With three animators, the third end call notifies the listener and sets running back
            // to false.
            if (i == animators.size()) {
                AppConstants animatorListener = listener;
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd();
                }
                endedCount = 0;
                started = false;
                running = false;
            }
        }

        @Override
        public final void onAnimationStart() {
            if (started) {
                return;
            }
            started = true;
            AppConstants animatorListener = listener;
            if (animatorListener != null) {
                animatorListener.onAnimationStart();
            }
        }
    };

    public final ArrayList<AnimatedView> animators = new ArrayList<>();

    /**
     * Does nothing unless a run is in progress.
     */
    public final void cancel() {
        if (!running) {
            return;
        }
        for (AnimatedView animator : this.animators) {
            animator.cancel();
        }
        running = false;
    }

    public final void start() {
        if (running) {
            return;
        }
        for (AnimatedView animator : this.animators) {
            long j = startDelay;
            if (j >= 0) {
                animator.setStartDelay(j);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                View view = animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The shared listener is attached only when a group listener is already set at the
            // time start runs.
            if (listener != null) {
                animator.setListener(animatorListener);
            }
            // A view that comes back null is skipped.
            View view2 = animator.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        running = true;
    }
}
