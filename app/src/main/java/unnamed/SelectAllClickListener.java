/*
 * The text is selected before the popup is dismissed, and dismissSelectionPopup gets true, the
 * same argument SearchClickListener passes.
 */
package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Selects all text of the page from the selection popup, then closes the popup.
 */
public final class SelectAllClickListener implements View.OnClickListener {
    public final PuffinPage page;

    public SelectAllClickListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.selectAll();
        page.dismissSelectionPopup(true);
    }
}
