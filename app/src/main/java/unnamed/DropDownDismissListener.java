/*
 * Reopens an auto-complete field's suggestion list after each dismissal, as long as the field
 * keeps the focus.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

import com.fenvoro.app.view.UrlEditText;

/**
 * The suggestion list stays open while the field is being edited: once dismissed, it is shown
 * again if the field still has the focus.
 */
public final class DropDownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final UrlEditText editText;

    public DropDownDismissListener(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onDismiss() {
        // Posting defers the check until the dismissal has finished, so the state read below is
        // the state after it. The field must not be suppressed, must be attached and focused, and
        // the list must not already be open again.
        editText.post(new Runnable() {
            @Override
            public void run() {
                if (!editText.suppressed && editText.isAttachedToWindow() && editText.isFocused()
                        && !editText.isPopupShowing()) {
                    editText.showDropDown();
                }
            }
        });
    }
}
