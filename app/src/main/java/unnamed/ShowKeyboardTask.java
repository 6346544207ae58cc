package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Shows the soft keyboard for the current page. Posted by BrowserClient when the engine asks for
 * it.
 */
public final class ShowKeyboardTask implements Runnable {
    public final int kind;
    public final BrowserClient client;

    public ShowKeyboardTask(int kind, BrowserClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void run() {
        PuffinPage page = PuffinPage.currentPage;
        if (page != null) {
            ((InputMethodManager) page.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(page.contentView, 0);
        }
    }
}
