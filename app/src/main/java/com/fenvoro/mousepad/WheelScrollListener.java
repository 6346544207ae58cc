/*
 * Stores the overlay passed in by CursorOverlay's constructor; its behaviour comes from
 * TrackpadWheelView.WheelListener.
 */
package com.fenvoro.mousepad;

/**
 * Links the scroll wheel to the overlay at whose cursor it scrolls.
 */
public final class WheelScrollListener extends TrackpadWheelView.WheelListener {
    public final CursorOverlay overlay;

    public WheelScrollListener(final CursorOverlay overlay) {
        this.overlay = overlay;
    }
}
