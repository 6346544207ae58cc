/*
 * Drives the tablet toolbar: a horizontal strip of tab items in TabletToolbarRecyclerView plus
 * add, back and forward buttons. Clicks act on the current tab through the weakly held TabManager.
 * Bus events for pages, tabs, tab references and tab selection redraw the affected tab item and
 * keep the back and forward buttons' enabled state in step with the current tab's history.
 * setTabManager must run before onInit, refreshContent or any event handler, because they all read
 * the adapter it installs. registerWithBus also registers the strip so that it hears tab removals.
 */
package com.fenvoro.app.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.app.view.WrapContentLinearLayoutManager;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;

import unnamed.TabSelectedEvent;
import unnamed.PageResolver;
import unnamed.ObserverRegistry;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PageEvent;
import unnamed.TabToolbarAdapter;
import unnamed.TabReference;
import unnamed.TabEvent;
import unnamed.SpacingItemDecoration;

public class TabletWebPageToolbar extends WebPageToolbar {
    @BindView
    FontIconView mAddTabBtn;

    @BindView
    View mBackBtn;

    @BindView
    View mNextBtn;

    @BindView
    TabletToolbarRecyclerView mToolbarRecyclerView;

    public static final int DEFAULT_POSITION = 0;

    public TabletWebPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bound views are used right after super, so the superclass constructor must already
        // have bound them.
        mAddTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TabManager tabManager = TabManager.fromWeakReference(TabletWebPageToolbar.this.tabManager);
                if (tabManager == null) {
                    return;
                }
                
                // The blank tab is added only once the bitmap capture completes, so the capture
                // sees the tab that was showing.
                tabManager.captureCurrentTabBitmap().onComplete(() -> tabManager.addBlankTab());
            }
        });
        getContext();
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager();
        mToolbarRecyclerView.setLayoutManager(llm);
        mToolbarRecyclerView.setItemAnimator(new DefaultItemAnimator());
        
        RecyclerView recyclerView = mToolbarRecyclerView;
        // Negative spacing of 24dp in pixels, truncated by the cast; at density 2.0 this gives
        // -48.
        int offset = (int) -context.getResources().getDimension(R.dimen.size_24_dp);
        recyclerView.addItemDecoration(new SpacingItemDecoration(offset));
        mToolbarRecyclerView.setChildDrawingOrderCallback(new RecyclerView.ChildDrawingOrderCallback() {
            @Override
            public final int onGetChildDrawingOrder(int childCount, int i) {
                // Reverses drawing order: with 3 children, pass 0 draws child 2 and pass 2 draws
                // child 0, so earlier items are painted over later ones.
                return childCount - 1 - i;
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TabManager tabManager = TabManager.fromWeakReference(TabletWebPageToolbar.this.tabManager);
                if (tabManager == null) {
                    return;
                }
                Tab tab = tabManager.getCurrentTab();
                if (tab == null) {
                    return;
                }
                // When there is no back history, Back closes the tab instead.
                if (tab.canGoBack()) {
                    tab.goBack();
                } else {
                    tabManager.closeTab(tab);
                }
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Resolves the current tab through PageResolver rather than unwrapping the
                // reference here; a null result ends the click.
                Tab tab = PageResolver.instance.getCurrentTab(tabManager);
                if (tab == null) {
                    return;
                }
                if (tab.hasForwardHistory()) {
                    tab.goForward();
                }
            }
        });
    }

    @Override
    public final void onInit() {
        // Only the current tab's item is rebound, and refreshContent does the same.
        TabToolbarAdapter adapter = (TabToolbarAdapter) mToolbarRecyclerView.getAdapter();
        int tabIndex = TabManager.fromWeakReference(adapter.tabManagerRef).currentIndex;
        adapter.notifyItemChanged(tabIndex);
    }

    @Override
    public final void refreshContent() {
        TabToolbarAdapter adapter = (TabToolbarAdapter) mToolbarRecyclerView.getAdapter();
        int tabIndex = TabManager.fromWeakReference(adapter.tabManagerRef).currentIndex;
        adapter.notifyItemChanged(tabIndex);
    }

    @Override
    public final void registerWithBus() {
        super.registerWithBus();
        // Registering the strip lets it receive TabRemovedEvent; unregisterWithBus removes it
        // again.
        ObserverRegistry.getInstance(getContext()).register(mToolbarRecyclerView);
    }

    @Override
    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
        super.setTabManager(tabManagerRef);
        // Each call installs a fresh adapter over the given weak reference and replaces any
        // earlier one.
        mToolbarRecyclerView.setAdapter(new TabToolbarAdapter(tabManagerRef));
    }

    @Override
    public final void unregisterWithBus() {
        super.unregisterWithBus();
        ObserverRegistry.getInstance(getContext()).unregister(mToolbarRecyclerView);
    }

    @Subscribe
    public void onEvent(PageEvent pageEvent) {
        TabToolbarAdapter adapter = (TabToolbarAdapter) mToolbarRecyclerView.getAdapter();
        TabManager manager = TabManager.fromWeakReference(tabManager);
        PuffinPage page = pageEvent.page;
        // Cache the page id on first use
        if (page.pageId == -1) {
            page.pageId = page.gpid();
        }
        // Maps the cached page id to the tab's position in the manager and redraws that item.
        adapter.notifyItemChanged(manager.indexOfTabId(page.pageId));
    }

    @Subscribe
    public void onEvent(TabEvent tabEvent) {
        // The tab may already have been collected, and then there is nothing to redraw.
        if (tabEvent.tabRef.get() == null) {
            return;
        }
        TabManager tabManager = TabManager.fromWeakReference(super.tabManager);
        int index = tabManager.indexOfTab(tabEvent.tabRef.get());
        // Negative indices are never passed to the adapter.
        if (index >= 0) {
            ((TabToolbarAdapter) mToolbarRecyclerView.getAdapter()).notifyItemChanged(index);
        }
    }

    @Subscribe
    public void onEvent(TabReference tabReference) {
        Tab currentTab = PageResolver.instance.getCurrentTab(super.tabManager);
        // Button state changes only when the event concerns the current tab, so events for
        // background tabs are ignored.
        if (currentTab != null && currentTab == tabReference.tabRef.get()) {
            mBackBtn.setEnabled(currentTab.canGoBack());
            mNextBtn.setEnabled(currentTab.hasForwardHistory());
        }
    }

    @Subscribe
    public void onEvent(TabSelectedEvent tabSelectedEvent) {
        int selectedTabId = tabSelectedEvent.tabIndex;
        // A negative index makes the whole event a no-op.
        if (selectedTabId >= 0) {
            Tab currentTab = PageResolver.instance.getCurrentTab(super.tabManager);
            if (currentTab != null) {
                mBackBtn.setEnabled(currentTab.canGoBack());
                mNextBtn.setEnabled(currentTab.hasForwardHistory());
            }
            TabToolbarAdapter adapter = (TabToolbarAdapter) mToolbarRecyclerView.getAdapter();
            // Redraws the current tab's item; the scroll below also targets the manager's
            // currentIndex, not the event's tabIndex.
            adapter.notifyItemChanged(TabManager.fromWeakReference(adapter.tabManagerRef).currentIndex);
            // Smooth scroll to the current tab
            RecyclerView recyclerView = mToolbarRecyclerView;
            int position = TabManager.fromWeakReference(tabManager).currentIndex;
            // No scroll happens while layout is suppressed, and without a layout manager an error
            // is logged instead of scrolling.
            if (!recyclerView.isLayoutSuppressed()) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    Log.e("RecyclerView",
                            "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                } else {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        }
    }
}
