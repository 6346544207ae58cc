/*
 * Notifies the settings' listeners when run.
 */
package unnamed;

/**
 * Asks the listeners, on the start page's handler, to open the desktop bookmark export page.
 */
public final class ExportBookmarksTask implements Runnable {
    public final StartPageSettings settings;

    public ExportBookmarksTask(StartPageSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        // Each listener's onClosed is called, in the order the listeners collection iterates, on
        // the thread running this task.
        for (StartPageSettings.Listener listener : settings.listeners) {
            listener.onClosed();
        }
    }
}
