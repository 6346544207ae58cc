// Stand-in for Chromium's org.chromium.components.autofill.AutofillPopup: a drop-down of
// suggestions under the anchor view that reports the chosen row to its delegate.
package org.chromium.components.autofill;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import org.chromium.ui.DropdownPopupWindow;

public class AutofillPopup extends DropdownPopupWindow {
    private final AutofillDelegate mDelegate;

    public AutofillPopup(Context context, View anchorView, AutofillDelegate delegate) {
        super(context, anchorView);
        mDelegate = delegate;
        setOnItemClickListener((parent, view, position, id) -> {
            mDelegate.suggestionSelected(position);
            dismiss();
        });
        setOnDismissListener(mDelegate::dismissed);
    }

    public void filterAndShow(AutofillSuggestion[] suggestions, boolean isRtl) {
        String[] labels = new String[suggestions.length];
        for (int i = 0; i < suggestions.length; i++) labels[i] = suggestions[i].getLabel();
        // Shows only each label in a plain list row; Chromium's popup also draws sublabels and
        // icons.
        setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, labels));
        mAnchorView.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        show();
    }
}
