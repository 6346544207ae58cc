/*
 * Switches the URL field's suggestion adapter on every text change, choosing by whether the text
 * is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvoro.app.view.UrlEditText;

/**
 * Typed text is queried through the cursor-backed suggestions; empty text shows the combined list
 * of hot keywords. The query is set in onTextChanged, before the field starts filtering.
 */
public final class UrlTextWatcher implements TextWatcher {
    public final UrlEditText editText;

    public UrlTextWatcher(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // While suppressed, a change leaves both the query and the adapter as they were.
        if (editText.suppressed) {
            return;
        }
        // Set even for empty text, so the cursor adapter's query becomes the empty string then.
        editText.cursorAdapter.query = s.toString();
        if (s.length() > 0) {
            // setAdapter is called only when the adapter really changes, so typing more characters
            // keeps the same adapter.
            if (editText.getAdapter() != editText.cursorAdapter) {
                editText.setAdapter(editText.cursorAdapter);
            }
        } else if (editText.getAdapter() != editText.combinedAdapter) {
            editText.setAdapter(editText.combinedAdapter);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
