/*
 * The weak reference does not keep the tab from being garbage collected while the event waits for
 * delivery.
 */
package unnamed;

import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

/**
 * A tab's title changed. The reference is weak, so get() may return null.
 */
public final class TabEvent {
    public final WeakReference<Tab> tabRef;

    public TabEvent(Tab tab) {
        this.tabRef = new WeakReference<>(tab);
    }
}
