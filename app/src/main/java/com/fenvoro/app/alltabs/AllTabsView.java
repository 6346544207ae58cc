/*
 * Tab overview screen that shows a grid of tab thumbnails, or a deck view on phones in portrait at
 * scale 3, with buttons to add a tab, close all tabs and change the scale. It reaches tabs through
 * a weak reference to the TabManager and uses an event bus: tab-created, tab-removed, thumbnail
 * and orientation events update the display. The scale buttons save the new scale and post a
 * TabScaleChangedEvent, which onEvent applies when it differs from currentScale. Selecting or
 * adding a tab posts a DismissDialogEvent.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;

import unnamed.AppData;
import unnamed.DismissDialogEvent;
import unnamed.EnumNames;
import unnamed.EnumUtils;
import unnamed.ObserverRegistry;
import unnamed.OrientationEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabCreatedEvent;
import unnamed.TabHolder;
import unnamed.TabRemovedEvent;
import unnamed.TabScaleChangedEvent;
import unnamed.TabThumbnail;

public class AllTabsView extends FrameLayout {
    /**
     * A weak reference, so this view does not keep the TabManager alive; every use goes through
     * TabManager.fromWeakReference.
     */
    public final WeakReference<TabManager> tabManagerRef;

    @BindView
    FontIconView mAddTabBtn;

    @BindView
    FontIconView mDeleteTabBtn;

    @BindView
    RecyclerView mGridRecyclerView;

    @BindView
    LinearLayout mLayout;

    @BindView
    FontIconView mScaleDownBtnBtn;

    @BindView
    FontIconView mScaleUpBtnBtn;

    @BindView
    AllTabsSeekBar mSeekbarBtn;

    public final GridLayoutManager gridLayoutManager;

    public final TabGalleryAdapter adapter;

    /**
     * The scale last applied to the layout; incoming scale events are compared with it to skip
     * repeat work.
     */
    public int currentScale = 0;
    /**
     * Set by applyScale when it builds a deck for scale 3 in phone portrait. It stays set after
     * the deck is removed from the layout.
     */
    public BigThumbnailView bigThumbnailView;

    public final ObserverRegistry eventBus;

    public AllTabsView(final Context context, final boolean isIncognito, final WeakReference<TabManager> tabManagerRef) {
        super(context);
        this.tabManagerRef = tabManagerRef;
        this.eventBus = ObserverRegistry.getInstance(context);
        LayoutInflater.from(context).inflate(R.layout.activity_all_tabs, this);
        ButterKnife.bind(this, (View)this);
        // The incognito add-tab icon is used only when this view is for incognito tabs and
        // LemonUtilities.isIncognito() is false.
        if (!isIncognito || LemonUtilities.isIncognito()) {
            this.mAddTabBtn.setText(R.string.icon_top_add_tab);
        }
        else {
            this.mAddTabBtn.setText(R.string.icon_top_add_tab_incognito);
        }

        this.mAddTabBtn.setOnClickListener( new OnClickListener() {
                    @Override
                    public final void onClick( View view) {
                        // Adds a blank tab, then posts DismissDialogEvent as selecting a tab does.
                        TabManager tabManager = TabManager.fromWeakReference( AllTabsView.this.tabManagerRef );
                        tabManager.addBlankTab();
                        DismissDialogEvent event = new DismissDialogEvent();
                        AllTabsView.this.eventBus.post(event);
                    }
                });

        // Deleting all tabs goes through DeleteAllTabsClickListener and then
        // DeleteAllTabsConfirmListener, which does the removal.
        this.mDeleteTabBtn.setOnClickListener( new DeleteAllTabsClickListener(this) );

        TabClickListener onItemClickListener = new TabClickListener() {
            @Override
            public final void onClick(View view) {
                // The clicked view's tag must hold its Tab, or the cast fails.
                Tab tab = (Tab) view.getTag();
                TabManager tabManager = TabManager.fromWeakReference( tabManagerRef );
                tabManager.selectTab( tabManager.indexOfTab(tab) );
                DismissDialogEvent event = new DismissDialogEvent();
                eventBus.post(event);
            }
        };

        CloseTabClickListener onCloseButtonClickListener = new CloseTabClickListener() {
            @Override
            public final void onClick(View view) {
                // The close button's tag must also hold its Tab.
                Tab tab = (Tab) view.getTag();
                TabManager tabManager = TabManager.fromWeakReference(tabManagerRef);
                tabManager.closeTab(tab);
            }
        };


        // The span count comes from the saved scale; applyScale below may then swap the grid for
        // the deck.
        this.currentScale = AppData.preferences.getAllTabsScale();
        final int spanCount = EnumNames.allTabsScaleForOrientation( this.currentScale );
        this.getContext();
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        this.mGridRecyclerView.setLayoutManager(gridLayoutManager);
        this.adapter = new TabGalleryAdapter(onItemClickListener, onCloseButtonClickListener, tabManagerRef);
        this.mGridRecyclerView.setAdapter(adapter);

        // This call must come after the layout manager and adapter are set, because applyScale
        // calls setSpanCount and notifyDataSetChanged on them.
        this.applyScale( this.currentScale );

        // Starts the grid scrolled to the current tab.
        this.mGridRecyclerView.scrollToPosition( TabManager.fromWeakReference( this.tabManagerRef ).currentIndex );
        this.mScaleDownBtnBtn.setOnClickListener( new OnClickListener() {
                    @Override
                    public final void onClick( View view ) {
                        // The saved scale is mapped to its position in EnumUtils.values(3);
                        // scaling down moves one position left, and nothing happens at position 0.
                        int scaleLevel = EnumUtils.ordinal( AppData.preferences.getAllTabsScale() );
                        if ( scaleLevel > 0 ) {
                            int newScaleLevel = EnumUtils.values(3)[ scaleLevel - 1 ];
                            if ( newScaleLevel == 0 ) {
                                throw null;
                            }
                            // 100 / 3 is 33 in integer math, so progress is (scale - 1) * 33; for
                            // example, scale 2 gives 33.
                            AllTabsView.this.mSeekbarBtn.setProgress( ( newScaleLevel - 1 ) * ( 100 / 3 ) );
                            // Saves the scale's size name under the AllTabsScale key before
                            // posting the event that applies it.
                            AppData.preferences.saveString( "AllTabsScale", EnumNames.sizeName( newScaleLevel ) );
                            TabScaleChangedEvent event = new TabScaleChangedEvent( newScaleLevel );
                            AllTabsView.this.eventBus.post(event);
                        }

                    }
                }
        );

        this.mScaleUpBtnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                int scaleLevel = EnumUtils.ordinal( AppData.preferences.getAllTabsScale() );
                // Scaling up stops at the last position of EnumUtils.values(3).
                if ( scaleLevel < EnumUtils.values(3).length - 1) {
                    int newScaleLevel = EnumUtils.values(3)[scaleLevel + 1];
                    if ( newScaleLevel == 0 ) {
                        throw null;
                    }
                    AllTabsView.this.mSeekbarBtn.setProgress( (newScaleLevel - 1) * (100 / 3) );
                    AppData.preferences.saveString( "AllTabsScale", EnumNames.sizeName( newScaleLevel ) );
                    TabScaleChangedEvent event = new TabScaleChangedEvent( newScaleLevel );
                    AllTabsView.this.eventBus.post( event );
                }

            }
        });
    }

        /**
         * Phones in portrait show the deck at scale 3; every other case shows the grid with
         * EnumNames.allTabsScaleForOrientation(scale) columns.
         */
        public final void applyScale( int scale ) {
        // Only phones in portrait can show the deck.
        if ( !LemonUtilities.isTablet() && !LemonUtilities.isLandscape() ) {
            if ( scale == 0 ) {
                throw null;
            }
            if ( scale - 1 == 2 ) {
                // A new deck view is built each time scale 3 is applied, so the caller's equality
                // check on currentScale keeps repeat events from adding more decks.
                BigThumbnailView bigThumbnailView = new BigThumbnailView( this.getContext(), this.tabManagerRef );
                this.mLayout.addView( (View) bigThumbnailView, -1, -1 );
                this.eventBus.register( bigThumbnailView );
                this.bigThumbnailView = bigThumbnailView;
                this.mGridRecyclerView.setVisibility( GONE );
                this.eventBus.register( this.bigThumbnailView );
            } else {
                // Leaving scale 3 in portrait takes the deck off the bus and out of the layout and
                // shows the grid again with the new column count.
                int spanCount = EnumNames.allTabsScaleForOrientation( scale );
                this.eventBus.unregister( this.bigThumbnailView );
                this.mLayout.removeView( (View) this.bigThumbnailView );
                this.mGridRecyclerView.setVisibility( VISIBLE );
                this.gridLayoutManager.setSpanCount( spanCount );
                this.adapter.notifyDataSetChanged();
            }
        } else {
            // On tablets or in landscape the deck is never shown, so any existing one is
            // unregistered and removed.
            if ( this.bigThumbnailView != null ) {
                this.eventBus.unregister( this.bigThumbnailView );
                this.mLayout.removeView( (View) this.bigThumbnailView );
            }

            int spanCount = EnumNames.allTabsScaleForOrientation(scale);
            this.mGridRecyclerView.setVisibility(VISIBLE);
            this.gridLayoutManager.setSpanCount( spanCount );
            // Rebinds every cell after the column count changes.
            this.adapter.notifyDataSetChanged();
        }

    }

    @Subscribe
    public void onEvent( TabCreatedEvent event ) {
        // The new tab's index in the manager is the adapter position where the cell is inserted.
        int newIndex = TabManager.fromWeakReference( this.tabManagerRef ).indexOfTab( event.tab );
        this.adapter.notifyItemInserted( newIndex );
    }

    @Subscribe
    public void onEvent( TabRemovedEvent event ) {
        // Removes the cell at the removed index, then refreshes the current tab's cell, since the
        // selection may have moved to it.
        this.adapter.notifyItemRemoved( event.index );
        int currentIndex = TabManager.fromWeakReference( this.tabManagerRef ).currentIndex;
        this.adapter.notifyItemChanged( currentIndex );
        // An index of -1 means there is no current tab, so no scroll is made.
        if ( currentIndex != -1 ) {
            // Smooth scroll to the current tab.
            RecyclerView recyclerView = this.mGridRecyclerView;
            // No scroll is made while layout is suppressed; with no layout manager, an error is
            // logged instead.
            if ( !recyclerView.isLayoutSuppressed() ) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if ( layoutManager == null ) {
                    Log.e("RecyclerView",
                            "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                } else {
                    recyclerView.smoothScrollToPosition( currentIndex );
                }
            }
        }
    }

    @Subscribe
    public void onEvent( TabScaleChangedEvent event ) {
        // Skipping an equal scale avoids rebuilding the deck, which applyScale creates anew on
        // each call for scale 3.
        if ( this.currentScale != event.scale ) {
            this.applyScale( event.scale );
            this.currentScale = event.scale;
        }
    }

    @Subscribe
    public void onEvent( TabHolder event ) {
        // A TabHolder event selects its tab and closes the dialog, as a grid cell click does.
        TabManager manager = TabManager.fromWeakReference(tabManagerRef);
        manager.selectTab( manager.indexOfTab( event.tab ) );
        DismissDialogEvent event1 = new DismissDialogEvent();
        this.eventBus.post(event1);
    }


    @Subscribe
    public void onEvent(TabThumbnail event) {
        int index = TabManager.fromWeakReference(tabManagerRef).indexOfTab( event.tab );
        // A thumbnail for a tab no longer in the manager gives index -1 and is ignored.
        if ( index >=0 ) {
            this.adapter.notifyItemChanged( index );
        }
    }

    @Subscribe
    public void onEvent(OrientationEvent event) {
        // Reapplying the current scale switches between deck and grid as phone portrait begins or
        // ends.
        applyScale( currentScale );
    }

    /** Selects the tab of the clicked gallery cell. */
    public interface TabClickListener extends OnClickListener {
    }

    /** Closes the tab of the clicked close button. */
    public interface CloseTabClickListener extends OnClickListener {
    }
}
