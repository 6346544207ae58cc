/*
 * A Runnable posted for the engine that tells every freemium observer of a BrowserClient that the
 * mode is off.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Hands the engine's request to leave theater mode on to the client's freemium listeners (the
 * window's MainView), which take the current page out of the theater. Posted by BrowserClient.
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
        // Each observer gets false in list order; with no observers, run does nothing.
        for (BrowserClient.FreemiumListener listener : client.mFreemiumObservers) {
            listener.onFreemiumActivated(false);
        }
    }
}
