/*
 * Forwards clicks on the QR icon to EditUrlFragment.onQRCodeClick, with DebouncingOnClickListener
 * dropping rapid repeat clicks.
 */
package com.fenvoro.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class QrCodeClickListener extends DebouncingOnClickListener {
    public final EditUrlFragment fragment;

    public QrCodeClickListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onQRCodeClick(v);
    }
}
