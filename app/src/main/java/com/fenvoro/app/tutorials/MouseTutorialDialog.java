/*
 * Hosts the mouse tutorial pager in a dialog the user can't cancel, with previous and next
 * buttons. The buttons move the pager one page at a time and stay within index 0 to count-1.
 * onPageSelected hides whichever button would step past either end. The pages' onClose callback is
 * the exit inside this class: it stores the mouse_tutorial preference as false, posts a UiEvent
 * through ObserverRegistry and then dismisses.
 */
package com.fenvoro.app.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.puffinPlus.R;

import unnamed.AppData;
import unnamed.ObserverRegistry;
import unnamed.UiEvent;

public class MouseTutorialDialog extends Dialog implements ViewPager.OnPageChangeListener {
    @BindView
    MouseTutorialViewPager mViewPager;
    @BindView
    View mPrevBtn;
    @BindView
    View mNextBtn;

    public MouseTutorialDialog(final Context context) {
        super(context, R.style.SlideUpDownDialog);

        final View root = LayoutInflater.from(context)
            .inflate(R.layout.view_mouse_tutorial, null);

        setContentView(root);
        ButterKnife.bind(this, root);

        // Back presses and outside taps don't close the dialog, so within this class only the
        // tutorial's close callback dismisses it.
        setCancelable(false);

        // setup listeners
        mPrevBtn.setOnClickListener(v -> {
            final int currentPage = mViewPager.getCurrentItem();
            if (currentPage > 0) {
                mViewPager.setCurrentItem(currentPage - 1);
            }
        });
        mNextBtn.setOnClickListener(v -> {
            final int currentPage = mViewPager.getCurrentItem();
            // The pager has four pages, so the last index is 3 and tapping next on page 3 does
            // nothing.
            if (currentPage < mViewPager.getAdapter()
                .getCount() - 1) {
                mViewPager.setCurrentItem(currentPage + 1);
            }
        });
        // Pages copy the listener when they are created, so any page built before this call keeps
        // whatever the pager's field held at that time. setNextVisible is ignored.
        mViewPager.setTutorialListener(new TutorialPageView.TutorialPageCallback() {
            @Override
            public void setNextVisible(boolean isEnabled) {
            }

            @Override
            public void onClose() {
                AppData.preferences.saveBoolean("mouse_tutorial", false);
                ObserverRegistry.getInstance(context)
                    .post(new UiEvent(8));
                MouseTutorialDialog.this.dismiss();
            }
        });
        // This listener only drives the button visibility; the pager's own listener separately
        // tells each page whether it is visible.
        mViewPager.addOnPageChangeListener(this);

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Page 0 hides prev, page 3 of 4 hides next, and the middle pages show both. INVISIBLE
        // keeps the buttons' space, so the layout doesn't shift.
        mPrevBtn.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        mNextBtn.setVisibility((position == mViewPager.getAdapter()
            .getCount() - 1) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
