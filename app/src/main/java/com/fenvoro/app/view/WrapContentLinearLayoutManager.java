/*
 * Lays items out in one horizontal row that is not reversed, and passes no context.
 */
package com.fenvoro.app.view;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The horizontal layout of the tablet tab strip.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager() {
        super(null, HORIZONTAL, false);
    }
}
