/*
 * Pairs the download manager with its notifier. The static instance starts null and must be
 * assigned before anything reads it.
 */
package unnamed;

/**
 * The process-wide download objects.
 */
public final class AppComponent {
    public static AppComponent instance;
    public final DownloadManager downloadManager;
    public final DownloadNotifier downloadNotifier;

    public AppComponent(DownloadManager downloadManager, DownloadNotifier downloadNotifier) {
        this.downloadManager = downloadManager;
        this.downloadNotifier = downloadNotifier;
    }
}
