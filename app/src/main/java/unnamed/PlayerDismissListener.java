/*
 * A dismiss callback that reads the current page from a static field at dismiss time and undoes
 * the player's hold on it.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Closing the player dialog gives the page that opened it back, the way the player's start took
 * it: the client restarts, the player is dropped, and the page is active again while its tab is
 * still the one shown.
 */
public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        PuffinPage page = PuffinPage.currentPage;
        // When no page is current, there is nothing to restore.
        if (page == null) return;
        page.browserClient.rc();
        page.nativePlayerView = null;
        // The page is reactivated only if its content view still shows it, so a tab that was
        // switched away stays inactive.
        if (page.contentView.getActivePage() == page) page.setActive(true);
    }
}
