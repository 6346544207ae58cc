/*
 * Binds a Tab to one row of the tab strip and wires two click listeners that act through a weakly
 * held TabManager. bind stores the tab the listeners use later, sets the title and clears the
 * subtitle. It also marks the row activated when it shows the manager's current tab. Every path
 * resolves the manager through fromWeakReference and does nothing when that gives null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * A tab in the tablet tab strip: a tap selects the tab, the close button closes it.
 */
public class TabItemViewHolder extends RecyclerView.ViewHolder {
    public final WeakReference<TabManager> tabManagerRef;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Set by bind and read by the listeners at click time, so a recycled holder acts on the tab it
     * was last bound to.
     */
    public Tab tab;

    public TabItemViewHolder(View view, WeakReference<TabManager> tabManagerRef) {
        super(view);
        this.tabManagerRef = tabManagerRef;
        titleText = view.findViewById(R.id.tabTitle);
        subtitleText = view.findViewById(R.id.tabSubtitle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TabManager tabManager = TabManager.fromWeakReference(TabItemViewHolder.this.tabManagerRef);
                if (tabManager != null) {
                    tabManager.selectTab(tabManager.indexOfTab(tab));
                }
            }
        });
        view.findViewById(R.id.closeTabBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TabManager tabManager = TabManager.fromWeakReference(TabItemViewHolder.this.tabManagerRef);
                if (tabManager != null) {
                    tabManager.closeTab(tab);
                }
            }
        });
    }

    public void bind(Tab tab) {
        this.tab = tab;
        titleText.setText(tab.getTitle());
        // Clearing the subtitle keeps a recycled row from showing an earlier tab's text.
        subtitleText.setText(null);
        TabManager tabManager = TabManager.fromWeakReference(tabManagerRef);
        itemView.setActivated(tabManager != null && tabManager.getCurrentTab() == tab);
    }
}
