/*
 * Reloads the data of every card currently shown in deckView through its callback, in child order.
 */
package com.appeaser.deckview.views;

/**
 * The deck's refresh, run once scrolling has paused: the visible cards reload their data.
 */
public final class b implements Runnable {
    public final DeckView deckView;

    public b(DeckView deckView) {
        this.deckView = deckView;
    }

    @Override
    public final void run() {
        for (int i = 0; i < deckView.getChildCount(); i++) {
            // Every child is cast to DeckChildView, so the deck must hold only cards.
            DeckChildView child = (DeckChildView) deckView.getChildAt(i);
            deckView.J.loadViewData(child, child.item);
        }
    }
}
