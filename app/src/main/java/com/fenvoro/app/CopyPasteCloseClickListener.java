/*
 * Closes the copy-paste toolbar: with a current page it clears that page's selection, and with no
 * page it hides the toolbar directly.
 */
package com.fenvoro.app;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

import unnamed.PageResolver;

public final class CopyPasteCloseClickListener implements View.OnClickListener {
    public final MainView mainView;

    public CopyPasteCloseClickListener(final MainView mainView) {
        super();
        this.mainView = mainView;
    }

    @Override
    public final void onClick(final View view) {
        final PuffinPage puffinPage = PageResolver.instance.getCurrentPage( this.mainView.tabManagerRef );
        if (puffinPage != null) {
            // This branch leaves the toolbar's visibility alone; only the no-page branch hides it.
            puffinPage.clearSelection();
        }
        else {
            this.mainView.mCopyPasteToolBar.setVisibility(View.GONE);
        }
    }
}
