package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Takes the current page's activity out of full screen (theater) mode. Posted by BrowserClient when the engine asks for it.
 */
public final class LeaveTheaterTask implements Runnable {
    public final int kind;
    public final BrowserClient client;

    public LeaveTheaterTask(int kind, BrowserClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void run() {
        PuffinPage page = PuffinPage.currentPage;
        if (page != null) ((MultiTabActivity) page.activity).exitFullscreen();
    }
}
