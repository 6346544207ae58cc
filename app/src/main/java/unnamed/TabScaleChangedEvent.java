/*
 * Event object holding one int scale, set once in the constructor and never changed.
 */
package unnamed;

/**
 * The all-tabs scale chosen on the seek bar.
 */
public final class TabScaleChangedEvent {
    public final int scale;

    public TabScaleChangedEvent(int scale) {
        this.scale = scale;
    }
}
