/*
 * Feeds a BigThumbnailView's deck with tabs and handles card events, always reaching the
 * TabManager through the view's weak reference. The deck's list is the manager's own tabs field.
 * Closing a tab goes through the manager and then re-marks whichever card now holds the resolver's
 * current tab. Binding marks a card activated by the same current-tab test, and a tapped card is
 * posted to the ObserverRegistry as a TabHolder.
 */
package com.fenvoro.app.alltabs;

import android.view.View;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.util.ArrayList;

import unnamed.ObserverRegistry;
import unnamed.PageResolver;
import unnamed.TabHolder;

public final class TabDeckCallback implements DeckView.b<Tab>
{
    public final BigThumbnailView bigThumbnailView;

    public TabDeckCallback(BigThumbnailView bigThumbnailView)
    {
        this.bigThumbnailView = bigThumbnailView;
    }

    public final ArrayList<Tab> a()
    {
        BigThumbnailView bigThumbnailView = this.bigThumbnailView;
        // The manager's tabs field itself is returned, so the deck sees the same list object the
        // manager changes.
        return TabManager.fromWeakReference(bigThumbnailView.tabManagerRef).tabs;
    }

    public final void b(Tab tab)
    {
        BigThumbnailView bigThumbnailView = this.bigThumbnailView;

        TabManager tabManager = TabManager.fromWeakReference(bigThumbnailView.tabManagerRef);
        // With the manager gone, no tab is closed, but the deck is still updated below.
        if (tabManager != null) tabManager.closeTab(tab);

        bigThumbnailView.mDeckView.d();

        // The current tab is asked for after the close, so a new current tab gets its card
        // activated; no card for it leaves v null and nothing is marked.
        View v = bigThumbnailView.mDeckView.c(PageResolver.instance.getCurrentTab(bigThumbnailView.tabManagerRef));
        if (v != null) v.setActivated(true);
    }

    @Override
    public final void loadViewData(DeckChildView<Tab> view, Tab tab)
    {
        view.title.setText(tab.getTitle());
        view.x.setThumbnail(tab.getThumbnail());
        // The test is by identity, so only the resolver's tab object itself lights the card.
        view.setActivated(tab == PageResolver.instance.getCurrentTab(bigThumbnailView.tabManagerRef));
    }

    // A tapped card selects its tab (AllTabsView.onEvent(TabHolder)).
    @Override
    public final void onItemClick(Tab tab)
    {
        ObserverRegistry.getInstance(bigThumbnailView.getContext()).post(new TabHolder(tab));
    }
}
