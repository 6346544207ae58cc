/*
 * Click handler for a button owned by MainView. It checks whether the find-in-page bar is shown:
 * if so, it works on that bar's keyword selection, and if not, it forwards to the page that the
 * tab manager reports as current.
 */
package com.fenvoro.app;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

import unnamed.PageResolver;

public final class FindNextClickListener implements View.OnClickListener {
    public final MainView mainView;

    public FindNextClickListener(final MainView mainView) {
        super();
        this.mainView = mainView;
    }

    @Override
    public final void onClick(final View view) {
        final int index = MainView.UNUSED_INDEX;
        this.mainView.mFindInPageView.isShown();
        // This acts on the selection, not on search: the keyword via copyOrCutSelection(true), or
        // else the current page's cut().
        if ( this.mainView.mFindInPageView.isShown() ) {
            this.mainView.mFindInPageView.copyOrCutSelection( true );
        }
        else {
            // The current page is looked up again on every click, so it follows tab switches. A
            // null page makes the click do nothing.
            final PuffinPage puffinPage = PageResolver.instance.getCurrentPage( this.mainView.tabManagerRef );
            if (puffinPage != null) {
                puffinPage.cut();
            }
        }
    }
}
