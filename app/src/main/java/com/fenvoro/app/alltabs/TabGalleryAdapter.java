/*
 * RecyclerView adapter that shows the tabs of a TabManager reached through a weak reference. Item
 * count and each bound row are read from the manager at the time of the call, so after tabs
 * change, notifying the adapter is enough to refresh. Every view holder shares the same item and
 * close listeners, and the row's tab is stored as the tag on both its root and its close button so
 * those listeners can tell which tab was hit.
 */
package com.fenvoro.app.alltabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

public final class TabGalleryAdapter extends RecyclerView.Adapter
{
    public final View.OnClickListener itemClickListener;

    public final View.OnClickListener closeClickListener;

    public final WeakReference<TabManager> tabManagerRef;

    public TabGalleryAdapter
    (
            AllTabsView.TabClickListener itemClickListener,
            AllTabsView.CloseTabClickListener closeClickListener,
            WeakReference<TabManager> tabManagerRef
    )
    {
        this.itemClickListener = itemClickListener;
        this.closeClickListener = closeClickListener;
        this.tabManagerRef = tabManagerRef;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new TabGalleryViewHolder
                (
                        parent.getContext(),
                        itemClickListener,
                        closeClickListener
                );
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        TabGalleryViewHolder holder = (TabGalleryViewHolder) viewHolder;
        TabManager tabManager = TabManager.fromWeakReference(tabManagerRef);
        // Positions map straight to the manager's tab indices, so the count from getItemCount must
        // match the list used here.
        Tab tab = tabManager.getTab(position);
        // Setting the tag on each bind replaces the tag left by a recycled holder's earlier tab.
        holder.mRoot.setTag(tab);
        holder.closeSingleTabBtn.setTag(tab);
        holder.text.setText(tab.getTitle());
        holder.imageView.setImageBitmap(tab.getThumbnail());

        // Example: with currentIndex 2, only the row bound at position 2 is activated and every
        // other bound row is cleared, which also resets recycled holders.
        boolean isCurrentTab = tabManager.currentIndex == position;
        holder.mRoot.setActivated(isCurrentTab);
    }

    @Override
    public final int getItemCount()
    {
        return TabManager.fromWeakReference(tabManagerRef).getTabCount();
    }
}
