/*
 * A runnable that tells the bookmark store's sync tracker that the bookmarks changed.
 */
package unnamed;

/**
 * Runs on the main thread once the pushed bookmarks are applied, so open start pages reload them.
 */
public final class PushBookmarkFinished implements Runnable {
    public final AppController.PivotUpdateTask task;

    public PushBookmarkFinished(AppController.PivotUpdateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // AppData.bookmarks must already be set when this runs.
        AppData.bookmarks.syncTracker.notifyChanged();
    }
}
