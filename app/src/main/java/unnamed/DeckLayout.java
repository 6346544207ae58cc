/*
 * update must run with the deck's size and card count first, because cardTop and cardHeight scale
 * by its height.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Places the cards of the deck: card i starts i steps below the first, less the scroll. Scroll
 * 0 shows the first card at the top, max shows the last one whole at the bottom.
 */
public final class DeckLayout<T> {
    public final DeckViewConfig config;
    public final Rect bounds = new Rect();
    public float min = 0f;
    public float max = 0f;

    public DeckLayout(DeckViewConfig config) {
        this.config = config;
    }

    public final void update(int width, int height, int count) {
        bounds.set(0, 0, width, height);
        // Example: 5 cards give 4 × 0.25 + 0.6 − 1 = 0.6; a single card gives less than zero,
        // which is clamped to 0.
        max = Math.max(0f, (count - 1) * config.cardStep + config.cardHeight - 1f);
    }

    public final int cardTop(int index, float scroll) {
        // Example: height 1000, index 2 and scroll 0.1 give margin + 400 px.
        return config.margin + (int) ((index * config.cardStep - scroll) * bounds.height());
    }

    public final int cardHeight() {
        return (int) (config.cardHeight * bounds.height());
    }

    /** The scroll that centres card index. */
    public final float scrollFor(int index) {
        // Index 2 gives 0.5 − 0.2 = 0.3, which leaves 0.2 of the height above the card and 0.2
        // below it.
        return index * config.cardStep - (1f - config.cardHeight) / 2f;
    }
}
