/*
 * Animates the first mouse tutorial page. After the first layout pass, a finger image slides onto
 * the cursor's center. startAnimations then builds two matching sets that move finger and cursor
 * together along a curved out-and-back path. Every distance comes from measured sizes, so the work
 * waits for layout. onSizeChanged cancels any running sets and snaps both views back to their
 * start positions on the handler. setVisible starts either set again if it is not running when the
 * page is shown.
 */
package com.fenvoro.app.tutorials;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import unnamed.MovePageAnimatorListener;
import unnamed.PathAnimators;

/**
 * Displays move animation for the first page of the tutorial.
 */
public class MouseTutorialMovePageView extends TutorialPageView {
    @BindView
    View mAnimationLayout;

    // The mouse cursor
    @BindView
    View mCursorView;

    // The mouse finger
    @BindView
    ImageView mFingerView;

    /**
     * Both are null until startAnimations assigns them together, which is why onSizeChanged checks
     * only one of them for null.
     */
    public AnimatorSet cursorAnimatorSet, fingerAnimatorSet;

    // Whether this page is currently visible
    public boolean visible2 = false;

    public MouseTutorialMovePageView(final Context context, final TutorialPageCallback tutorialCallback) {
        super(context, tutorialCallback);

        // getX and getY mean nothing before layout, so the start and end points are read in the
        // first global layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Run the animation after the layout is ready, calculate how far the animation should path by values of layout
                float startX = mFingerView.getX();
                float startY = mFingerView.getY();
                // getWidth()/2 is integer division, so a 41px cursor gives an offset of 20 and the
                // finger lands on the cursor's center rounded down.
                final float endX = mCursorView.getX() + mCursorView.getWidth() / 2;
                final float endY = mCursorView.getY() + mCursorView.getHeight() / 2;

                Path p = new Path();
                p.moveTo(startX, startY);
                p.lineTo(endX, endY);
                ValueAnimator moveEntrance = PathAnimators.ofPath(p, mFingerView);
                moveEntrance.setDuration(1000);
                moveEntrance.addListener(new MouseTutorialMoveAnimationListener(MouseTutorialMovePageView.this));
                moveEntrance.start();

                // Remove the listener so the animation won't be started again.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Derives the travel from the page size. For example, with a page width of 1000, a finger
     * width of 80, a cursor width of 40 at x 60, and dipToPixels(30) returning 90, the horizontal
     * distance is 1000-80-40-60-90 = 730.
     */
    public static void startAnimations(final MouseTutorialMovePageView view) {
        // Create the move animations
        float horizontalDistance = view.getWidth() - view.mFingerView.getWidth() - view.mCursorView.getWidth() - view.mCursorView.getX() - LemonUtilities.dipToPixels(30);
        // The subtraction runs in ints, so /3 truncates before the value becomes a float:
        // (901-80-40)/3 is 260.
        float verticalDistance = (view.getHeight() - view.mFingerView.getHeight() - view.mCursorView.getHeight()) / 3;

        // Both sets start as soon as they are built and use the same deltas, so finger and cursor
        // move in step. Only the cursor set gets the listener.
        view.fingerAnimatorSet = createMoveAnimation(view.mFingerView, horizontalDistance, verticalDistance);
        view.cursorAnimatorSet = createMoveAnimation(view.mCursorView, horizontalDistance, verticalDistance);

        view.cursorAnimatorSet.addListener(new MovePageAnimatorListener(view));
    }

    /**
     * Builds and starts a two-leg loop that plays sequentially: 100ms delay plus 2000ms out, then
     * 500ms delay plus 2000ms back, about 4.6s in all. The control point lies yDelta off the line,
     * so the curve itself peaks at half of that. With start (60,400), xDelta 730 and yDelta 260,
     * the control is (425,140), the end is (790,400), and the highest point is y=270.
     */
    public static AnimatorSet createMoveAnimation(View targetView, final float xDelta, final float yDelta) {
        float startX = targetView.getX();
        float startY = targetView.getY();
        float endX = startX + xDelta;
        // Both legs begin and end on the same horizontal line, so each one bulges out from it and
        // returns to it.
        float endY = startY;

        final Path curve1 = new Path();
        curve1.moveTo(startX, startY);
        curve1.quadTo((startX + endX) / 2, endY - yDelta, endX, endY);
        ValueAnimator a1 = PathAnimators.ofPath(curve1, targetView);
        a1.setDuration(2000);
        a1.setStartDelay(100);

        final Path curve2 = new Path();
        curve2.moveTo(endX, endY);
        curve2.quadTo((endX + startX) / 2, endY + yDelta, startX, endY);
        ValueAnimator a2 = PathAnimators.ofPath(curve2, targetView);
        a2.setDuration(2000);
        a2.setStartDelay(500);

        AnimatorSet r = new AnimatorSet();
        r.playSequentially(a1, a2);
        r.start();
        return r;
    }

    @Override
    public void setVisible(boolean isVisible) {
        this.visible2 = isVisible;
        if (isVisible) {
            // A set that has ended or been cancelled reports isStarted as false, so coming back to
            // this page starts it again, while a set that is still running is left alone.
            if (fingerAnimatorSet != null) {
                if (!fingerAnimatorSet.isStarted()) {
                    fingerAnimatorSet.start();
                }
            }
            if (fingerAnimatorSet != null) {
                if (!cursorAnimatorSet.isStarted()) {
                    cursorAnimatorSet.start();
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_move;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The reset is posted instead of run inline, so it reads child sizes after the layout pass
        // that triggered this call.
        mHandler.post(() -> {
            // Cancel the animations if it's running
            if (fingerAnimatorSet != null) {
                // Cancelling stops the sets wherever they are, and the lines below then snap the
                // views back to the start.
                fingerAnimatorSet.cancel();
                cursorAnimatorSet.cancel();
            }

            // Move the views to their starting positions
            mCursorView.setX(LemonUtilities.dipToPixels(60));
            // Centers the cursor vertically: an animation layout 600 high and a cursor 40 high
            // give y=280.
            mCursorView.setY((mAnimationLayout.getHeight() - mCursorView.getHeight()) / 2);

            // The finger's top-left corner is placed on the cursor's center, where the entrance
            // animation ends.
            mFingerView.setX(mCursorView.getX() + mCursorView.getWidth() / 2);
            mFingerView.setY(mCursorView.getY() + mCursorView.getHeight() / 2);

        });
    }

}
