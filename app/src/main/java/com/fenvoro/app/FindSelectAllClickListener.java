/*
 * Select-all handler that selects the whole keyword in the find-in-page field when that field is
 * shown, and otherwise asks the current page, if there is one, to select all of its content.
 */
package com.fenvoro.app;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

import unnamed.PageResolver;

public final class FindSelectAllClickListener implements View.OnClickListener {
    public final MainView mainView;

    public FindSelectAllClickListener(final MainView mainView) {
        super();
        this.mainView = mainView;
    }

    @Override
    public final void onClick(final View view) {
        final int index = MainView.UNUSED_INDEX;
        this.mainView.mFindInPageView.isShown();
        if ( this.mainView.mFindInPageView.isShown() ) {
            // The range 0 to length covers the full keyword; an empty field gives an empty
            // selection.
            this.mainView.mFindInPageView.keywordText.setSelection(0, this.mainView.mFindInPageView.keywordText.getText().length());
        }
        else {
            final PuffinPage puffinPage = PageResolver.instance.getCurrentPage( this.mainView.tabManagerRef );
            if (puffinPage != null) {
                puffinPage.selectAll();
            }
        }
    }
}
