/*
 * Chooses one item from an array by comparing the widths it offers against a scaled target width.
 * The scan keeps one running best and its width, plus the first item that offers no sizes at all.
 * An empty array, or one whose items all have zero sizes and are absent, returns null.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Picks, from icons offered in several sizes, the one that best fits a wanted size scaled by a
 * factor: the smallest size at least that wide, or failing that the largest one. Icons that give
 * no size are used only when none gives one.
 */
public final class IconSizeMatcher {
    public interface SizedItem {
        int sizesCount();

        IconSize getSize(int index);
    }

    public static <T extends SizedItem> T findBestMatch(T[] items, Rect desiredSize, float factor) {
        // The target is rounded: a width of 48 with factor 1.5 gives 72.
        int wanted = Math.round(desiredSize.width() * factor);
        T best = null;
        int bestWidth = 0;
        T unsized = null;
        for (T item : items) {
            // Only the first sizeless item is kept, as the fallback returned at the end.
            if (item.sizesCount() == 0 && unsized == null) unsized = item;
            for (int i = 0; i < item.sizesCount(); i++) {
                int width = item.getSize(i).width;
                // Trace for target 72 with widths 64, 96, 128: 64 is taken because nothing is
                // chosen yet. 96 replaces it because 64 is below the target. 128 does not replace
                // 96, because 96 already reaches the target and is smaller. Equal widths never
                // replace, so the first item with a width wins.
                boolean better = best == null
                        || (width >= wanted ? bestWidth < wanted || width < bestWidth : width > bestWidth);
                if (better) {
                    best = item;
                    bestWidth = width;
                }
            }
        }
        return best != null ? best : unsized;
    }
}
