/*
 * Pairs the DeckView passed in, kept as its callback, with a list of recycled views that starts
 * empty.
 */
package com.appeaser.deckview.views;

import android.content.Context;

import java.util.LinkedList;

public final class ViewPool<V, T> {
  public static interface ViewPoolCallback<V, T> {
  }

  public final ViewPoolCallback<V, T> callback;
  public final LinkedList<V> recycledViews = new LinkedList<>();

  public ViewPool(Context context, DeckView callback) {
    this.callback = callback;
  }
}
