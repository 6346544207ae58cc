/*
 * List adapter for a popup menu whose rows come from parallel arrays of labels, enabled flags and
 * type codes, all indexed by position. Each row is a CheckedTextView inflated from
 * popup_menu_item. Disabled rows are greyed, lose their check mark and are returned inside a
 * vertical layout with dividers. Only enabled rows accept clicks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.fenvoro.puffinPlus.R;

public final class PopupMenuAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final Context context;
    public final boolean checkable;
    /**
     * labels, types and enabled must be at least as long as labels, since getCount uses
     * labels.length and each position also indexes the other two arrays.
     */
    public final String[] labels;
    public final int[] types;
    public final boolean[] enabled;

    public PopupMenuAdapter(Activity activity,
                            String[] labels,
                            boolean[] enabled,
                            int[] types,
                            boolean checkable) {
        this.labels = labels;
        this.enabled = enabled;
        this.types = types;
        this.inflater = LayoutInflater.from(activity);
        this.checkable = checkable;
        this.context = activity;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) { return null; }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public boolean hasStableIds() { return false; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View currentView = convertView;
        if (currentView == null) {
          currentView = (View)this.inflater.inflate(R.layout.popup_menu_item, null);
        }
    CheckedTextView checkedTextView = (CheckedTextView) currentView;
  
    checkedTextView.setText(labels[position]);
  
    if (checkable) {
      checkedTextView.setCheckMarkDrawable(R.drawable.btn_check);
    }
  
    // Disabled entries are wrapped in a vertical layout with dividers around them.
    if (!enabled[position]) {
      LinearLayout layout = new LinearLayout(context);
      // Orientation 1 is LinearLayout.VERTICAL, which stacks the dividers above and below the
      // item.
      layout.setOrientation( 1);
  
        // A divider goes above unless the row is first and below unless it is last; with three
        // labels, position 0 gets only a lower divider and position 2 only an upper one.
        if (position > 0) {
          View divider = new View(context);
          divider.setBackgroundResource(R.drawable.divider_horizontal_bright);
          layout.addView(divider);
        }
  
        checkedTextView.setEnabled(false);
        // The transparent drawable replaces any check mark set above for checkable menus.
        checkedTextView.setCheckMarkDrawable(R.drawable.transparent);
  
        // Rows of type 2 keep their text color even when disabled.
        if (types[position] != 2) {
        checkedTextView.setTextColor(Color.GRAY);
        }
        layout.addView(currentView);
  
        if (position < labels.length - 1) {
          View divider = new View(context);
          divider.setBackgroundResource(R.drawable.divider_horizontal_bright);
          layout.addView(divider);
        }
        return layout;
      }
  
      return currentView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so disabled rows are never handed back for
        // recycling.
        return enabled[position] ? 1 : -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled[position];
    }
}
