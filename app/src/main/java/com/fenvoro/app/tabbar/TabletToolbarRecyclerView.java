package com.fenvoro.app.tabbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.TabRemovedEvent;
import org.greenrobot.eventbus.Subscribe;

public class TabletToolbarRecyclerView extends RecyclerView {
    public TabletToolbarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adapter content changes must not change this view's own size.
        setHasFixedSize(true);
        
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {}

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
            }
        };
        
        addOnScrollListener(onScrollListener);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int itemWidth = getMeasuredWidth() / 5;
    }

    @Subscribe
    public void onEvent(TabRemovedEvent event) {
        // event.index must be the adapter position of the removed tab, and the adapter's data
        // must already exclude it. Events arrive only while TabletWebPageToolbar has registered
        // this view on the bus.
        getAdapter().notifyItemRemoved(event.index);
    }

    public final void O() {
    }
}
