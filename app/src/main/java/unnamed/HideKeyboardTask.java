/*
 * Runnable that hides the keyboard of whichever page is current when it runs.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Hides the soft keyboard of the current page. Posted by BrowserClient when the engine asks for it.
 */
public final class HideKeyboardTask implements Runnable {
    public final int kind;
    public final BrowserClient client;

    public HideKeyboardTask(int kind, BrowserClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void run() {
        // currentPage is read at run time, not when the task is posted; with no current page,
        // nothing happens.
        PuffinPage page = PuffinPage.currentPage;
        if (page != null) page.hideKeyboard();
    }
}
