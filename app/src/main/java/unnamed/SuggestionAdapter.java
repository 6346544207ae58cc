/*
 * Adapter for an autocomplete dropdown. Position 0 is always the fixed header view, and the
 * following positions show a copy of the saved suggestions taken at construction, capped at five
 * rows. Its filter ignores the typed text and only republishes the full list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvoro.puffinPlus.R;

import java.util.ArrayList;

public final class SuggestionAdapter extends BaseAdapter implements Filterable {
    public final Filter filter = new Filter() {
        @Override
        public final Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // The query is ignored: results hold a copy of the whole list, and publishResults only
            // triggers a refresh from the adapter's own list.
            filterResults.values = SuggestionAdapter.this.suggestions.clone();
            filterResults.count = SuggestionAdapter.this.suggestions.size();
            return filterResults;
        }

        public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            SuggestionAdapter.this.notifyDataSetChanged();
        }

        public final CharSequence convertResultToString(Object obj) {
            return (String) obj;
        }
    };
    public final View headerView;
    public final LayoutInflater inflater;
    public final ArrayList<String> suggestions;

    @Override
    public final int getCount() {
        if (this.suggestions.isEmpty()) {
            return 1;
        }
        // The count is the header plus at most five suggestions; for example, 8 suggestions give
        // min(6, 9) = 6 rows.
        return Math.min(6, this.suggestions.size() + 1);
    }

    @Override
    public final Object getItem(int position) {
        // The header has no data item; row n shows suggestion n-1.
        if (position == 0) {
            return null;
        }
        return this.suggestions.get(position - 1);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int i) {
        // Separate view types keep the header from being reused as a text row and the other way
        // round.
        return i == 0 ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            if (position == 0) {
                convertView = this.headerView;
            } else {
                convertView = this.inflater.inflate(R.layout.item_autocomplete_other, null);
            }
        }

        // Non-header views, reused or inflated, are cast to TextView, so the row layout's root
        // must be a TextView.
        if (position != 0) {
            ((TextView) convertView).setText(this.suggestions.get(position - 1));
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final boolean isEnabled(int i) {
        // The header row cannot be selected.
        return i != 0;
    }

    public SuggestionAdapter(Context context, SearchSuggestionLayout headerView) {

        new ArrayList<String>();

        this.inflater = LayoutInflater.from(context);
        this.headerView = headerView;
        SearchSuggestionManager manager = SearchSuggestionManager.getInstance();
        ArrayList<String> savedSuggestions;
        synchronized (manager) {
            savedSuggestions = manager.suggestions;
        }
        // The adapter keeps its own shallow copy, so later changes to the manager's list do not
        // show until a new adapter is built.
        this.suggestions = (ArrayList) savedSuggestions.clone();
    }


    @Override
    public final Filter getFilter() {
        return this.filter;
    }

}
