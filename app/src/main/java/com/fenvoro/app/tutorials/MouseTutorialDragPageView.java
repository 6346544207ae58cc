package com.fenvoro.app.tutorials;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import unnamed.PathAnimators;

/**
 * Displays a drag animation for the second page of the tutorial.
 */
public class MouseTutorialDragPageView extends TutorialPageView {
    @BindView
    View mAnimationLayout;

    // The mouse cursor
    @BindView
    ImageView mCursorView;

    // The mouse finger
    @BindView
    ImageView mFingerView;

    // The view that moves with drag animation
    @BindView
    View mCursorLayout;

    @BindView
    View mTriangleView;

    @BindView
    ProgressBar mProgressBar;

    // Kept together so they can be cancelled at the same time when the size changes
    public ValueAnimator cursorAnimator, triangleAnimator, fingerAnimator;

    /**
     * Bar value, stepped by 2 on each handler post. It shows 0, 2, …, 100 (51 steps), reaches 102,
     * and the drag starts 300 ms later.
     */
    public int progress = 0;
    /**
     * Set on the first visible call and never cleared here, so the sequence runs once per page
     * instance.
     */
    public boolean started = false;

    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Update the progressBar of finger animation
            if (progress <= 100) {
                mProgressBar.setProgress(progress);
                progress += 2;
                // Re-posts with no delay, so each step runs on a later pass of the handler queue.
                mHandler.post(this);
            } else {
                // Display the cursor holding animation here
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Switch the cursor to holding state
                        mCursorView.setImageResource(R.drawable.image_mouse_tutorial_drag);
                        // Hide the finger progress bar to show drag animation
                        mProgressBar.setVisibility(View.INVISIBLE);
                        // Calculate how far the animation should move
                        float distance = getWidth() - mFingerView.getWidth() - mFingerView.getX() - LemonUtilities.dipToPixels(20);

                        // Start the animation sequence
                        cursorAnimator = createDragAnimator(mCursorLayout, distance);

                        triangleAnimator = createDragAnimator(mTriangleView, distance);

                        fingerAnimator = createDragAnimator(mFingerView, distance);
                        // Only the finger animator gets the listener. All three share the same
                        // delay and duration, so they finish together.
                        fingerAnimator.addListener(new MouseTutorialDragAnimationListener(MouseTutorialDragPageView.this));
                    }
                }, 300);
            }
        }
    };

    public MouseTutorialDragPageView(final Context context, final TutorialPageCallback tutorialCallback) {
        super(context, tutorialCallback);
    }

    /**
     * Starts at once and returns the running animator. Timing: 1000 ms delay, 2000 ms out, then
     * 2000 ms back (one REVERSE repeat), about 5 s in total.
     */
    public static ValueAnimator createDragAnimator(View targetView, float dragLength) {
        float startX = targetView.getX();
        float startY = targetView.getY();

        // Define the drag animation

        final Path cursorPath = new Path();
        cursorPath.moveTo(startX, startY);
        cursorPath.lineTo(startX + dragLength, startY);
        ValueAnimator animator = PathAnimators.ofPath(cursorPath, targetView);
        animator.setDuration(2000);
        animator.setStartDelay(1000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(1);
        animator.start();
        return animator;
    }

    @Override
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;

        // Hiding only records visible here, and a second visible call does not restart the
        // sequence.
        if (!isVisible || started) return;
        this.progress = 0;

        mProgressBar.setProgress(progress);

        started = true;
        // Start after a one-second delay

        mHandler.postDelayed(new MouseTutorialDragStartRunnable(this), 1000);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_drag;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reset the views to their starting positions
        mHandler.post(() -> {
            // Cancel the animation first if it is running
            if (cursorAnimator != null) {
                cursorAnimator.cancel();
                triangleAnimator.cancel();
                fingerAnimator.cancel();
            }

            // Move the cursor to starting position;
            mTriangleView.setX(LemonUtilities.dipToPixels(80));
            // Integer division centres the triangle; the cursor and finger are placed from it, so
            // it must be set first.
            mTriangleView.setY((mAnimationLayout.getHeight() - mTriangleView.getHeight()) / 2);
            mCursorLayout.setX(mTriangleView.getX() + LemonUtilities.dipToPixels(34));
            mCursorLayout.setY(mTriangleView.getY() + LemonUtilities.dipToPixels(26));
            // getRight() and getBottom() are layout bounds and do not include the translation
            // applied by setX/setY above.
            mFingerView.setX(mCursorLayout.getRight() - LemonUtilities.dipToPixels(6));
            mFingerView.setY(mCursorLayout.getBottom() - LemonUtilities.dipToPixels(6));

        });
    }

}
