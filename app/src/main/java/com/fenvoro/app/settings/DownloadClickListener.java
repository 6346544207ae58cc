package com.fenvoro.app.settings;

import android.view.View;

import unnamed.ObserverRegistry;
import unnamed.RefreshEvent;
import unnamed.ChestnutMenuEvent;

/**
 * Posts a refresh, then a request to open page 3 (downloads), in that order.
 */
public final class DownloadClickListener implements View.OnClickListener{
    public final ObserverRegistry eventBus;

    public DownloadClickListener(ObserverRegistry eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public final void onClick(View v) {
        eventBus.post(new RefreshEvent());
        eventBus.post(new ChestnutMenuEvent(3));
    }
}
