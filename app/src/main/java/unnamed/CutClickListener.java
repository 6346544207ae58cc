package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Cuts the page's selection from the selection popup, then closes the popup.
 */
public final class CutClickListener implements View.OnClickListener {
    public final PuffinPage page;

    public CutClickListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.cut();
        page.dismissSelectionPopup(true);
    }
}
