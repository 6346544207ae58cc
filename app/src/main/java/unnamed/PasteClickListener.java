/*
 * Click listener that pastes into the page and then closes its selection popup.
 */
package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Pastes into the page's focused field from the selection popup, then closes the popup.
 */
public final class PasteClickListener implements View.OnClickListener {
    public final PuffinPage page;

    public PasteClickListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.paste();
        // The popup is closed only after the paste, so it stays up while the paste call runs.
        page.dismissSelectionPopup(true);
    }
}
