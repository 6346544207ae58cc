/*
 * Event carrying the newly created Tab by a strong reference.
 */
package unnamed;

import com.fenvoro.tab.Tab;

public final class TabCreatedEvent {
    public final Tab tab;

    public TabCreatedEvent(Tab tab) {
        this.tab = tab;
    }
}
