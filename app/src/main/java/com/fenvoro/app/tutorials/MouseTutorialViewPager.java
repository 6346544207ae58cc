/*
 * Drives the four-page mouse tutorial. An inline adapter builds the move, drag, right-click and
 * choose pages on demand and hands each one the shared tutorialListener. On every page selection,
 * and once after construction for page 0, the pager walks its current children and tells each one
 * whether its adapter position matches the selection. Positions are recovered from each page's
 * class, so each class can appear on one page only.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.fenvoro.app.tutorials.PageAdapter;

/**
 * Customized viewPager for mouse tutorial.
 */
public class MouseTutorialViewPager extends ViewPager {

    public final PageAdapter pageAdapter = new PageAdapter() {
        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object instantiatePage(ViewGroup container, int position) {
            View page = null;
            switch (position) {
                // four different pages in this viewpager
                case 0:
                    // The listener is read at creation time, so setTutorialListener must run
                    // before the pager populates, or pages keep null.
                    page = new MouseTutorialMovePageView(getContext(), tutorialListener);
                    break;
                case 1:
                    page = new MouseTutorialDragPageView(getContext(), tutorialListener);
                    break;
                case 2:
                    page = new MouseTutorialRightClickPageView(getContext(), tutorialListener);
                    break;
                default:
                    // Any index from 3 up builds the choose page; with a count of 4, only index 3
                    // reaches this case.
                    page = new MouseTutorialChoosePageView(getContext(), tutorialListener);
            }

            // Tagged with the simple class name, for example "MouseTutorialDragPageView", so the
            // page can be found by tag.
            page.setTag(page.getClass()
                .getSimpleName());

            container.addView(page);
            return page;
        }

        @Override
        public void destroyPage(ViewGroup container, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Maps a page back to its fixed index by its type. Any other object gets -1, which
            // never equals a selected position.
            if (object instanceof MouseTutorialMovePageView) {
                return 0;
            } else if (object instanceof MouseTutorialDragPageView) {
                return 1;
            } else if (object instanceof MouseTutorialRightClickPageView) {
                return 2;
            } else if (object instanceof MouseTutorialChoosePageView) {
                return 3;
            }

            return -1;
        }
    };

    public TutorialPageView.TutorialPageCallback tutorialListener;

    public final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Tell each page whether it is the selected one
            for (int i = 0; i < getChildCount(); i++) {
                // A child whose class maps to the selected index gets true and every other child
                // gets false. Only children the pager currently holds are told, by default the
                // selection and its neighbours.
                boolean visible = pageAdapter.getItemPosition(getChildAt(i)) == position;
                ((TutorialPageView) getChildAt(i)).setVisible(visible);
            }
        }
    };

    public MouseTutorialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter is attached here, so pages can be created as soon as the pager lays out;
        // that is why the listener has to be set before then.
        setAdapter(pageAdapter);

        addOnPageChangeListener(pageChangeListener);

        // ViewPager doesn't report its initial page as selected, so page 0's visibility is sent in
        // a later message, after children added by the first layout can be reached.
        post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(0);
            }
        });
    }

    public void setTutorialListener(TutorialPageView.TutorialPageCallback listener) {
        this.tutorialListener = listener;
    }

}
