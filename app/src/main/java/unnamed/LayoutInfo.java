/*
 * Wraps a window's list of display features, with equality and hash code taken from the list.
 */
package unnamed;

import java.util.List;

/**
 * The display features of a window.
 */
public final class LayoutInfo {
    public final List displayFeatures;

    public LayoutInfo(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares list contents, so a new LayoutInfo with the same features equals the
        // old one.
        return o instanceof LayoutInfo && displayFeatures.equals(((LayoutInfo) o).displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }
}
