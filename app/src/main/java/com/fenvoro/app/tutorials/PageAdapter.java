/*
 * Routes PagerAdapter's item creation and removal to two abstract methods. Subclasses implement
 * those methods instead of the final originals.
 */
package com.fenvoro.app.tutorials;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter whose pages are created and removed by position-free callbacks.
 */
public abstract class PageAdapter extends PagerAdapter {
    public abstract Object instantiatePage(ViewGroup container, int position);

    public abstract void destroyPage(ViewGroup container, Object object);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return instantiatePage(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The position is dropped, so destroyPage must identify the page from object alone.
        destroyPage(container, object);
    }
}
