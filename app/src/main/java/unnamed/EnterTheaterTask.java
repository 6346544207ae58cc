package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Puts the current page's activity in full screen (theater) mode. Posted by BrowserClient when the engine asks for it.
 */
public final class EnterTheaterTask implements Runnable {
    public final int kind;
    public final BrowserClient client;

    public EnterTheaterTask(int kind, BrowserClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void run() {
        PuffinPage page = PuffinPage.currentPage;
        if (page != null) ((MultiTabActivity) page.activity).enterFullscreen(true);
    }
}
