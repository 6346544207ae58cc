/*
 * Immutable row data: the title serves as the label, and the id and enabled state are fixed at
 * construction and returned unchanged.
 */
package unnamed;

import org.chromium.ui.DropdownItem;

/**
 * One row of the page's long-press menu; id tells PuffinPage.onItemClick what to do.
 */
public final class ContextMenuItem implements DropdownItem {
    public final String title;
    public final int id;
    public final boolean enabled;

    public ContextMenuItem(String title, int id, boolean enabled) {
        this.title = title;
        this.id = id;
        this.enabled = enabled;
    }

    @Override
    public final String getLabel() {
        return title;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
