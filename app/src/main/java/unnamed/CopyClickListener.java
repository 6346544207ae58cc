package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Copies the page's selection from the selection popup, then closes the popup.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final PuffinPage page;

    public CopyClickListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.copy();
        page.dismissSelectionPopup(true);
    }
}
