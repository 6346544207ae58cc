/*
 * Fixed tuning values shared by the deck's layout, scrolling and animation; only the margin
 * depends on the device.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;

/**
 * Settings of the card deck. Card height and the step between cards are fractions of the deck's
 * height; the scroll is measured in the same unit.
 */
public final class DeckViewConfig {
    /** Scroll animation duration in ms. */
    public final long duration = 250L;
    public final TimeInterpolator interpolator = new DecelerateInterpolator();
    /** Seconds without scrolling after which the visible cards reload their data. */
    public final int updateSource = 2;
    /**
     * With a step of 0.25 against a height of 0.6, neighbouring cards overlap by 0.35 of the deck
     * height.
     */
    public final float cardHeight = 0.6f;
    public final float cardStep = 0.25f;
    /** Side and top margin of the cards in px. */
    public final int margin;

    public DeckViewConfig(Context context) {
        // Converts 16 dp to px: a density of 2.625 gives 42.
        margin = (int) (16 * context.getResources().getDisplayMetrics().density);
    }
}
