/*
 * Dialog confirm handler that closes every tab of the all-tabs view's TabManager. If a deck view
 * exists, it then refreshes the deck and activates the card of whatever tab is current afterwards.
 */
package com.fenvoro.app.alltabs;

import android.content.DialogInterface;
import android.view.View;

import com.fenvoro.tab.TabManager;

import unnamed.PageResolver;

public final class DeleteAllTabsConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteAllTabsClickListener listener;

    public DeleteAllTabsConfirmListener(final DeleteAllTabsClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final TabManager fromWeakReference = TabManager.fromWeakReference( listener.allTabsView.tabManagerRef );
        // Walking from the last index down keeps the lower indexes valid while tabs are removed.
        int i = fromWeakReference.getTabCount() - 1;

        // Remove every tab except the current one, then the current one last.
        while (i >= 0) {
            // currentIndex is read again on each pass, so the check follows the manager's current
            // tab as others are removed.
            if (i != fromWeakReference.currentIndex) {
                fromWeakReference.removeTab(i);
            }

            --i;
        }

        // A negative currentIndex after the loop means no tab is left to remove.
        if (fromWeakReference.currentIndex >= 0) {
            fromWeakReference.removeTab(fromWeakReference.currentIndex);
        }

        // bigThumbnailView can still be set after the deck has left the layout, because applyScale
        // does not clear it.
        if (this.listener.allTabsView.bigThumbnailView != null) {
            this.listener.allTabsView.bigThumbnailView.mDeckView.d();
            final View childView = this.listener.allTabsView.bigThumbnailView.mDeckView.c(PageResolver.instance.getCurrentTab(this.listener.allTabsView.bigThumbnailView.tabManagerRef));
            if (childView != null) {
                childView.setActivated(true);
            }
        }
    }
}
