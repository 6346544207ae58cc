/*
 * A Runnable that fans one request out to every listener registered on StartPageSettings.
 */
package unnamed;

/**
 * Asks the listeners, on the start page's handler, to open the desktop bookmark upload page.
 */
public final class ImportBookmarksTask implements Runnable {
    public final StartPageSettings settings;

    public ImportBookmarksTask(StartPageSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        // Each listener is called in list order; with no listeners, run does nothing.
        for (StartPageSettings.Listener listener : settings.listeners) {
            listener.onUploadBookmarksRequested();
        }
    }
}
