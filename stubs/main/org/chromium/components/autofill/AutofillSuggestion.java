// Stand-in for Chromium's org.chromium.components.autofill.AutofillSuggestion: one row of the
// autofill popup.
package org.chromium.components.autofill;

import org.chromium.ui.DropdownItem;

public class AutofillSuggestion implements DropdownItem {
    private final String mLabel;
    private final int mSuggestionId;

    public AutofillSuggestion(String label, int suggestionId) {
        mLabel = label;
        mSuggestionId = suggestionId;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public int getSuggestionId() {
        return mSuggestionId;
    }
}
