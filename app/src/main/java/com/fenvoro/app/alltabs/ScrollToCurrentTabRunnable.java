/*
 * Hands the tab manager's current index to the deck view of a BigThumbnailView, for running later
 * on that view.
 */
package com.fenvoro.app.alltabs;

import com.fenvoro.tab.TabManager;

public final class ScrollToCurrentTabRunnable implements Runnable
{
    public final BigThumbnailView bigThumbnailView;

    public ScrollToCurrentTabRunnable(BigThumbnailView bigThumbnailView)
    {
        this.bigThumbnailView = bigThumbnailView;
    }

    @Override
    public final void run()
    {
        BigThumbnailView bigThumbnailView = this.bigThumbnailView;

        // The manager is read anew through the view's weak reference on each run, so the index is
        // the one current at run time rather than at construction.
        TabManager tabManager = TabManager.fromWeakReference(bigThumbnailView.tabManagerRef);
        int currentIndex = tabManager.currentIndex;
        bigThumbnailView.mDeckView.i(currentIndex);
    }
}
