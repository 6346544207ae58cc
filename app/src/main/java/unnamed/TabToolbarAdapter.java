/*
 * Binds the tab manager's tabs into a RecyclerView strip, reading the manager through a weak
 * reference on every call so the adapter itself does not keep it reachable. onBindViewHolder
 * remembers which position was last bound as current and, when a different current position is
 * bound, posts a rebind of the old one. getItemCount falls back to 0 when the manager lookup gives
 * null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * The tablet tab strip's adapter: one TabViewHolder per tab of the manager, in its order.
 */
public final class TabToolbarAdapter extends RecyclerView.Adapter<TabViewHolder> {
    public final WeakReference<TabManager> tabManagerRef;
    public RecyclerView recyclerView;
    /**
     * Position last bound as current; -1 means none yet, so the first current bind has no earlier
     * item to rebind.
     */
    public int currentPosition = -1;

    public TabToolbarAdapter(WeakReference<TabManager> tabManagerRef) {
        this.tabManagerRef = tabManagerRef;
    }

    @Override
    public final TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_strip, parent, false), tabManagerRef);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so onBindViewHolder can post the rebind of the previous item; until attach it is
        // null and no rebind is posted.
        this.recyclerView = recyclerView;
    }

    /**
     * The strip rebinds only the tab that became current, so the one that was current before is
     * redrawn after it, without its highlight.
     */
    @Override
    public final void onBindViewHolder(TabViewHolder holder, int position) {
        TabManager tabManager = TabManager.fromWeakReference(tabManagerRef);
        holder.bind(tabManager.getTab(position));
        // Only a bind of the manager's current index moves currentPosition; binding the same
        // current position again does nothing extra.
        if (position == tabManager.currentIndex && position != currentPosition) {
            final int previous = currentPosition;
            currentPosition = position;
            if (previous >= 0 && recyclerView != null) {
                // Posted rather than called at once, so notifyItemChanged runs after the current
                // bind pass instead of inside it.
                recyclerView.post(() -> {
                    // The tab count may have dropped before the post runs: a previous of 4 with
                    // only 3 tabs left is skipped.
                    if (previous < getItemCount()) notifyItemChanged(previous);
                });
            }
        }
    }

    @Override
    public final int getItemCount() {
        TabManager tabManager = TabManager.fromWeakReference(tabManagerRef);
        return tabManager != null ? tabManager.getTabCount() : 0;
    }
}
