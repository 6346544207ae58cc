package com.fenvoro.app.settings;

import android.view.View;

import unnamed.ObserverRegistry;
import unnamed.RefreshEvent;
import unnamed.ChestnutMenuEvent;

/**
 * Posts a refresh, then a request to open page 4 (history), in that order.
 */
public final class HistoryClickListener implements View.OnClickListener {
    public final ObserverRegistry eventBus;

    public HistoryClickListener(ObserverRegistry eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public final void onClick(View v) {
        eventBus.post(new RefreshEvent());
        eventBus.post(new ChestnutMenuEvent(4));
    }
}
