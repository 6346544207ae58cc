/*
 * DownloadManager implements it and moves each posted event to the UI thread.
 */
package unnamed;

/**
 * Takes the download events that DownloadController and DownloadNotifier post.
 */
public interface DownloadEventBus {
    void post(DownloadEvent event);
}
