// Stand-in for Chromium's org.chromium.ui.DropdownItem: one row of a drop-down list.
package org.chromium.ui;

/**
 * Chromium's DropdownItem also asks each row for a sublabel, an icon and a group-header flag.
 */
public interface DropdownItem {
    String getLabel();

    boolean isEnabled();
}
