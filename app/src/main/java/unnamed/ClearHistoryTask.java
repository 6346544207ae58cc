/*
 * When run, tells DatabaseHolder that history changed; it does no clearing itself.
 */
package unnamed;

/**
 * Runs on the main thread once history was cleared, so open start pages show the change.
 */
public final class ClearHistoryTask implements Runnable {
    @Override
    public final void run() {
        DatabaseHolder.notifyHistoryChanged();
    }
}
