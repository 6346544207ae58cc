/*
 * Finds the deck view in BigThumbnailView's inflated layout and stores it in the target's field.
 */
package com.fenvoro.app.alltabs;

import android.view.View;

import butterknife.Unbinder;

import com.appeaser.deckview.views.DeckView;
import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class BigThumbnailView_ViewBinding implements Unbinder {
    /**
     * The target view is both the object that is filled and the root that is searched.
     */
    public BigThumbnailView_ViewBinding(BigThumbnailView target) {
        this(target, target);
    }

    public BigThumbnailView_ViewBinding(BigThumbnailView target, View source) {
        // view_big_thumbnail must hold a DeckView with id deckView.
        target.mDeckView = Utils.findRequiredViewAsType(source, R.id.deckView, "field 'mDeckView'", DeckView.class);
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
