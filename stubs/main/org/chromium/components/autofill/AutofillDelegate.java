// Stand-in for Chromium's org.chromium.components.autofill.AutofillDelegate: what the autofill
// popup reports back.
package org.chromium.components.autofill;

public interface AutofillDelegate {
    void dismissed();

    void suggestionSelected(int listIndex);
}
