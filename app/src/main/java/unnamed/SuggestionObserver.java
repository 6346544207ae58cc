/*
 * Data-set observer that asks the UrlEditText to recompute its drop-down height on every change
 * notification.
 */
package unnamed;

import android.database.DataSetObserver;

import com.fenvoro.app.view.UrlEditText;

/**
 * Fits the suggestion list's height to the new rows whenever either adapter changes.
 */
public final class SuggestionObserver extends DataSetObserver {
    public final UrlEditText editText;

    public SuggestionObserver(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onChanged() {
        // onInvalidated is not overridden, so only onChanged resizes the list.
        editText.updateDropDownHeight();
    }
}
