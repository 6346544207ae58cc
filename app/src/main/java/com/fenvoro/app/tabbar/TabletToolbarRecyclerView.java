package com.fenvoro.app.tabbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.TabRemovedEvent;
import unnamed.Subscribe;

public class TabletToolbarRecyclerView extends RecyclerView {
    public TabletToolbarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adapter content changes must not change this view's own size.
        setHasFixedSize(true);
        
        RecyclerView.q onScrollListener = new RecyclerView.q() {
            @Override
            public final void a() {}

            @Override
            public final void b(RecyclerView recyclerView, int state) {
            }
        };
        
        if (u0 == null) {
            u0 = new ArrayList<>();
        }
        u0.add(onScrollListener);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int itemWidth = getMeasuredWidth() / 5;
    }

    @Subscribe
    public void onEvent(TabRemovedEvent event) {
        // event.position must be the adapter position of the removed tab, and the adapter's data
        // must already exclude it. Events arrive only while TabletWebPageToolbar has registered
        // this view on the bus.
        getAdapter().notifyItemRemoved(event.position);
    }

    @Override
    public final void O() {
    }
}
