/*
 * Holds the tag list and the selected id as public mutable state. Callers change them directly and
 * then need to notify the adapter, because nothing here triggers a rebind. All chips share the one
 * click listener given at construction.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One chip per search tag; the tag of the current search is shown selected. Each chip carries its
 * SearchTag as the view tag for the click listener.
 */
public final class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.TagViewHolder> {
    public final View.OnClickListener clickListener;
    public final ArrayList<SearchTagManager.SearchTag> tags = new ArrayList<>();
    /**
     * A null here matches no tag, and a tag whose tagId is null is never shown selected.
     */
    public String selectedTagId;

    public SearchTagAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public TagViewHolder(TextView view) {
            super(view);
            this.nameView = view;
        }
    }

    @Override
    public final TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts 8 dp to pixels for the current density; at density 2.0 it gives 16 px, and the
        // cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        // Each chip is as wide as its text and as tall as the list row.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is set once per created view, not on every bind, because a recycled view
        // keeps it and the bound tag carries the per-item data.
        view.setOnClickListener(clickListener);
        return new TagViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(TagViewHolder holder, int position) {
        SearchTagManager.SearchTag tag = tags.get(position);
        holder.nameView.setText(tag.name);
        // Every bind replaces the tag, so a recycled chip never reports its previous item.
        holder.nameView.setTag(tag);
        boolean selected = tag.tagId != null && tag.tagId.equals(selectedTagId);
        holder.nameView.setSelected(selected);
        // The selected tag is white on the main colour, the others grey on none.
        holder.nameView.setTextColor(selected ? 0xFFFFFFFF : 0xFF757575);
        holder.nameView.setBackgroundColor(selected ? 0xFF1E88E5 : 0x00000000);
    }

    @Override
    public final int getItemCount() {
        return tags.size();
    }
}
