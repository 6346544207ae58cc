/*
 * A Runnable that fans one request out to every listener registered on StartPageSettings.
 */
package unnamed;

/**
 * Asks the listeners, on the start page's handler, to let the user pick a bookmark file.
 */
public final class ImportBookmarksFileTask implements Runnable {
    public final StartPageSettings settings;

    public ImportBookmarksFileTask(StartPageSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        // Each listener is called in list order; with no listeners, run does nothing.
        for (StartPageSettings.Listener listener : settings.listeners) {
            listener.onImportBookmarksRequested();
        }
    }
}
