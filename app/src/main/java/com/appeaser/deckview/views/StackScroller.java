/*
 * Holds a deck's scroll position as a float and moves it either directly or through an
 * ObjectAnimator that calls setStackScroll by reflection on the "stackScroll" property. Each value
 * set pushes a child-view update and a redraw to the DeckView behind the callback, and restarts
 * that view's delayed runner task if it is pending. snapToLimits clamps the position to the
 * DeckLayout min and max, and scrollToPixels turns a position into pixels using the height of the
 * layout bounds.
 */
package com.appeaser.deckview.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.widget.OverScroller;

import unnamed.DeckAnimationListener;
import unnamed.DelayedRunner;
import unnamed.DeckLayout;
import unnamed.ScrollUpdateListener;
import unnamed.DeckViewConfig;

public final class StackScroller {
  public interface ScrollCallback {
  }

  public final DeckViewConfig config;
  public final OverScroller scroller;
  public ObjectAnimator animator;

  public float stackScroll;
  public float targetScroll;
  public final DeckLayout limits;
  public ScrollCallback callback;

  public StackScroller(Context context,
                       DeckViewConfig config, DeckLayout limits) {
    this.config = config;
    scroller = new OverScroller(context);
    this.limits = limits;
    // callback is still null at this point, so this only stores the default 0.
    setStackScroll(stackScroll);
  }

  public final void snapToLimits() {
    float absoluteOldScroll = stackScroll;
    float absoluteNewScroll = clampToLimits(absoluteOldScroll);

    // Animates only when clamping changed the value; for example, with min 0 and max 1, a scroll
    // of 1.3 becomes 1.0.
    if (Float.compare(absoluteNewScroll, absoluteOldScroll) != 0) {
      animateStackScroll(absoluteOldScroll, absoluteNewScroll, null);
    }
  }

  public final void animateStackScroll(float oldScroll, float newScroll,
                                       AnimationEndAction onAnimationEnded) {
    // if an animation was running, stop it and reset the stack
    if (animator != null && animator.isRunning()) {
      // Settles the interrupted animation at its target and parks the scroller there, with zero
      // distance and zero duration.
      setStackScroll(targetScroll);
      scroller.startScroll(0, scrollToPixels(targetScroll), 0, 0, 0);
    }

    if (!scroller.isFinished()) {
      scroller.abortAnimation();
    }

    if (animator != null) {
      // Listeners are removed before cancel so that the cancellation does not run the old
      // animation's end action.
      animator.removeAllListeners();
      animator.cancel();
    }

    this.targetScroll = newScroll;
    animator = ObjectAnimator.ofFloat(this, "stackScroll", oldScroll, newScroll);
    animator.setDuration(config.duration);
    animator.setInterpolator(config.interpolator);
    animator.addUpdateListener(new ScrollUpdateListener(StackScroller.this));
    animator.addListener(new DeckAnimationListener(StackScroller.this, onAnimationEnded));
    animator.start();
  }


  public final void setStackScroll(float stackScroll) {
    this.stackScroll = stackScroll;
    if (callback != null) {
      DeckView deckView = (DeckView) callback;
      DelayedRunner runner = deckView.delayedRunner;
      // restart the delayed task while it is active
      if (runner.pending) {
        Handler handler = runner.handler;
        Runnable task = runner.resetTask;
        handler.removeCallbacks(task);
        handler.postDelayed(task, runner.delayMillis * 1000);
        runner.pending = true;
      }
      deckView.updateChildViews(0);
      deckView.postInvalidateOnAnimation();
    }
  }

  public final float clampToLimits(float scroll) {
    return Math.max(limits.min, Math.min(limits.max, scroll));
  }

  public final int scrollToPixels(float scroll) {
    // For example, 0.5 with bounds 800 px high gives 400; the cast truncates toward zero.
    return (int) (scroll * limits.bounds.height());
  }
}
