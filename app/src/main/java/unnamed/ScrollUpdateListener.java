/*
 * On every animation frame it casts the animated value to Float and passes it to setStackScroll.
 * The animator must therefore animate floats, or the cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.appeaser.deckview.views.StackScroller;

/**
 * Moves the deck to each animated scroll value.
 */
public final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StackScroller scroller;

    public ScrollUpdateListener(StackScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        scroller.setStackScroll((Float) animation.getAnimatedValue());
    }
}
