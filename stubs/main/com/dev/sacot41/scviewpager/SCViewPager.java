// Stand-in for SCViewPager (com.dev.sacot41:scviewpager, not served by any registry): a ViewPager
// that moves its registered view animations along with the page scroll.
package com.dev.sacot41.scviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import unnamed.ViewAnimation;

public class SCViewPager extends ViewPager {
    private final ArrayList<ViewAnimation> mAnimations = new ArrayList<>();

    public SCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewAnimation animation : mAnimations) {
                    animation.applyAnimation(position, positionOffset);
                }
            }
        });
    }

    public void addAnimation(ViewAnimation animation) {
        mAnimations.add(animation);
    }
}
