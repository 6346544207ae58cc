/*
 * Wraps one Tab in an immutable holder set at construction.
 */
package unnamed;

import com.fenvoro.tab.Tab;

public final class TabHolder {
    public final Tab tab;

    public TabHolder(Tab tab) {
        this.tab = tab;
    }

}
