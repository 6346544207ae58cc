/*
 * Turns a tapped suggestion into a UrlSubmitEvent posted on the edit text's event bus. What is
 * submitted depends on whether the adapter item is a Cursor row or a String.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoro.app.view.UrlEditText;

/**
 * A tapped suggestion is submitted: a cursor row by its URL, or its keyword when it has none; a
 * hot keyword as it is. The header row of the keyword list submits nothing.
 */
public final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    public final UrlEditText editText;

    public SuggestionClickListener(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        String url;
        if (item instanceof Cursor) {
            Cursor cursor = (Cursor) item;
            // Column 2 is used unless it is an empty string; in that case column 1 is submitted
            // instead.
            url = cursor.getString(2).isEmpty() ? cursor.getString(1) : cursor.getString(2);
        } else if (item instanceof String) {
            url = (String) item;
        } else {
            // Any other item, such as the header row, posts nothing.
            return;
        }
        editText.eventBus.post(new UrlSubmitEvent(url));
    }
}
