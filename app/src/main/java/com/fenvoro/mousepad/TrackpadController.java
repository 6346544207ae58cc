/*
 * Stores the overlay passed in by CursorOverlay's constructor and one mutable flag; its behaviour
 * comes from TrackpadView.TrackpadListener.
 */
package com.fenvoro.mousepad;

/**
 * Links the trackpad to the overlay whose cursor it moves.
 */
public final class TrackpadController extends TrackpadView.TrackpadListener {
    public final CursorOverlay overlay;
    // Set when a move or tap cancels the long-press ripple, so its end does not arm a drag.
    public boolean animationCancelled;

    public TrackpadController(final CursorOverlay overlay) {
        this.overlay = overlay;
    }
}
