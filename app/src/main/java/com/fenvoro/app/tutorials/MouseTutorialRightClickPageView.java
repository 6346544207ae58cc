/*
 * Plays the right-click demo on the third tutorial page. When the page becomes visible, the menu
 * hides and the finger switches to pressed after 1s. After another 500ms, the progress bar fills
 * in steps of 2, one handler post at a time. Once progress passes 100, the finger switches back,
 * the bar hides, and MouseTutorialRightClickRunnable is posted 200ms later. The animating flag
 * keeps repeated visibility calls from restarting the sequence.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.fenvoro.puffinPlus.R;

/**
 * Displays the right-click animation for the third page of the tutorial.
 */
public class MouseTutorialRightClickPageView extends TutorialPageView {
    @BindView
    ImageView mCursorView;
    @BindView
    ImageView mFingerView;
    @BindView
    ProgressBar mProgressBar;
    @BindView
    View mMenuView;

    public static final int initialState = 0;
    /**
     * This class only ever sets it to true, so setVisible starts the sequence once.
     */
    public boolean animating = false;
    public int progress = 0;

    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Update the progressBar of finger animation
            if (progress <= 100) {
                mProgressBar.setProgress(progress);
                progress += 2;
                // Reposts itself with no delay, so the fill speed depends on how quickly the main
                // looper handles messages.
                mHandler.post(this);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Switch the finger back to open state
                        mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
                        // Hide the finger progress bar
                        mProgressBar.setVisibility(View.INVISIBLE);
                        // Continue after 200 milliseconds
                        mHandler.postDelayed(new MouseTutorialRightClickRunnable(MouseTutorialRightClickPageView.this), 200);
                    }
                }, 200);
            }
        }
    };

    public MouseTutorialRightClickPageView(final Context context, final TutorialPageCallback tutorialCallback) {
        super(context, tutorialCallback);
    }

    public final void startClickAnimation() {
        // GONE, so the menu takes up no space until it is shown again.
        mMenuView.setVisibility(View.GONE);

        // Update the progress to initial state
        this.progress = initialState;
        // The bar is reset to empty and made visible before the delay, so it appears empty while
        // the finger is pressed.
        mProgressBar.setProgress(this.progress);
        mProgressBar.setVisibility(View.VISIBLE);

        animating = true;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Switch the finger to click state
                mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);

                mHandler.postDelayed(progressRunnable, 500);
            }
        }, 1000);
    }

    @Override
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        // Calls with false only record visibility; nothing is stopped here.
        if (isVisible && !animating) {
            startClickAnimation();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_right_click;
    }
}
