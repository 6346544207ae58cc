/*
 * Builds value animators that move a view along a path. The animated value is a distance along the
 * path, from 0 to the path's length, and each frame turns that distance into a point and places
 * the view there.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

/**
 * Animators that move a view's top-left corner along a path.
 */
public final class PathAnimators {
    public static ValueAnimator ofPath(Path path, final View view) {
        // forceClosed is false, so an open path is not joined back to its start and the length
        // covers only the drawn segments.
        final PathMeasure measure = new PathMeasure(path, false);
        final float[] point = new float[2];
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, measure.getLength());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // The point is the view's new x and y; tangents are not needed, so null is passed
                // for them.
                measure.getPosTan((Float) animation.getAnimatedValue(), point, null);
                view.setX(point[0]);
                view.setY(point[1]);
            }
        });
        return animator;
    }
}
