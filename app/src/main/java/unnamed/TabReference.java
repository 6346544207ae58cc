/*
 * Holds a tab through a weak reference, so this holder does not keep the tab alive.
 */
package unnamed;

import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

public final class TabReference {
	public final WeakReference<Tab> tabRef; // Reference to this tab

	public TabReference(Tab tab) {
		tabRef = new WeakReference<Tab>(tab);
	}
}
