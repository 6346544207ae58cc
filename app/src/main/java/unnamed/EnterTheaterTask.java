/*
 * Carries the client whose observer list is read only when the task runs, so listeners added after
 * posting are notified too.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Hands the engine's request for theater mode on to the client's freemium listeners (the
 * window's MainView), which put the current page in the theater. Posted by BrowserClient.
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
        // Every registered listener gets onFreemiumActivated(true), in the collection's iteration
        // order, on whichever thread runs this task.
        for (BrowserClient.FreemiumListener listener : client.mFreemiumObservers) {
            listener.onFreemiumActivated(true);
        }
    }
}
