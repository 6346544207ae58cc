/*
 * Both touch callbacks feed track, which keeps one gesture's state in fields from down until up or
 * cancel; reset then clears it and recycles the VelocityTracker. Scrolls go to the StackScroller,
 * swipes move the card view itself, and settle animates how a swipe ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;
import com.appeaser.deckview.views.StackScroller;

/**
 * The deck's touch handling. A vertical drag scrolls the stack and flings on; a sideways drag
 * moves the card under the finger, which is swiped away when it is let go past a third of the
 * width or flung faster than DeckView.M, and slides back otherwise. A touch that stays within the
 * touch slop is left to the card, as a tap.
 */
public final class DeckTouchHandler {
    public final DeckView deckView;
    public final DeckViewConfig config;
    public final StackScroller scroller;
    public final int touchSlop;
    public VelocityTracker velocityTracker;
    public float downX;
    public float downY;
    public float downScroll;
    /**
     * The card under the touch-down point; when null, no swipe can start.
     */
    public DeckChildView swipedChild;
    public boolean scrolling;
    public boolean swiping;

    public DeckTouchHandler(Context context, DeckView deckView, DeckViewConfig config, StackScroller scroller) {
        this.deckView = deckView;
        this.config = config;
        this.scroller = scroller;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // Once a scroll or swipe starts, returning true takes the gesture from the cards; before
        // that they still get it, so taps reach them.
        return scrolling || swiping;
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Always true, so the rest of the gesture keeps arriving here.
        return true;
    }

    public final void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // At ACTION_DOWN these still use the previous gesture's origin and go unused.
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScroll = scroller.stackScroll;
                swipedChild = deckView.findChildAt(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && !swiping) {
                    // Vertical wins only when it is larger than horizontal; once a flag is set,
                    // the direction holds until the gesture ends.
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        scrolling = true;
                    } else if (Math.abs(dx) > touchSlop && swipedChild != null) {
                        swiping = true;
                    }
                }
                if (scrolling) {
                    float height = scroller.limits.bounds.height();
                    // Scroll is measured in deck heights: a 200 px downward drag on a 1000 px deck
                    // lowers it by 0.2, and the result is then clamped.
                    scroller.setStackScroll(scroller.clampToLimits(downScroll - dy / height));
                } else if (swiping) {
                    swipedChild.setTranslationX(dx);
                    // 360 px on a 1080 px wide deck leaves alpha at 1 − 1/3, about 0.67.
                    swipedChild.setAlpha(1f - Math.min(1f, Math.abs(dx) / deckView.getWidth()));
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                if (scrolling) {
                    // The fling carries on for a quarter second at the release speed.
                    float height = scroller.limits.bounds.height();
                    // Velocity is in px per second: a 2000 px/s upward fling on a 1000 px deck
                    // moves the target 0.5 further.
                    float target = scroller.stackScroll - velocityTracker.getYVelocity() / 4f / height;
                    scroller.animateStackScroll(scroller.stackScroll, scroller.clampToLimits(target), null);
                } else if (swiping) {
                    float vx = velocityTracker.getXVelocity();
                    // vx and dx must share a sign, so a quick flick back toward the start cannot
                    // throw the card out.
                    boolean away = Math.abs(dx) > deckView.getWidth() / 3f || (Math.abs(vx) > DeckView.M && vx * dx > 0);
                    settle(swipedChild, away, dx);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // A cancelled swipe slides back; a cancelled scroll stops where it is, with no
                    // fling.
                    settle(swipedChild, false, dx);
                }
                reset();
                break;
        }
    }

    public final void settle(final DeckChildView child, final boolean away, float dx) {
        float end = away ? Math.signum(dx) * deckView.getWidth() : 0f;
        child.animate().translationX(end).alpha(away ? 0f : 1f).setDuration(DeckView.L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        // Cleared so that later animations of this view do not run this handler
                        // again.
                        child.animate().setListener(null);
                        // The card may have left the deck during the animation.
                        if (away && child.getParent() == deckView) {
                            deckView.dismiss(child);
                        }
                    }
                }).start();
    }

    public final void reset() {
        scrolling = false;
        swiping = false;
        swipedChild = null;
        velocityTracker.recycle();
        velocityTracker = null;
    }
}
