package com.fenvoro.app;

import unnamed.DebouncingClickListener;

/**
 * Debounced click listener that holds the EditUrlFragment it was created for.
 */
public final class QrCodeClickListener extends DebouncingClickListener {
    public final EditUrlFragment fragment;

    public QrCodeClickListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }
}
