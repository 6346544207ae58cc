/*
 * post moves every download event onto the UI thread, dispatch calls each observer in turn, and
 * clearDownloads removes rows and stops their transfers.
 */
package unnamed;

import android.content.Context;

import org.chromium.base.ObserverList;
import org.chromium.base.ThreadUtils;

/**
 * The app's downloads: local ones through the download service, cloud ones through the engine.
 * Download events reach the observers on the UI thread.
 */
public final class DownloadManager implements DownloadEventBus {
    public final ObserverList<DownloadListener> observers = new ObserverList<>();
    public final DownloadHandler localDownloader;
    public final DownloadNotifier cloudDownloader;

    public interface DownloadListener {
        void onDownloadUpdate(DownloadEvent event);
    }

    public DownloadManager(Context context) {
        // Both downloaders get this manager as the bus for their events, so those events come back
        // through post.
        this.localDownloader = new DownloadController(context, this);
        this.cloudDownloader = new DownloadNotifier(context, this);
    }

    @Override
    public final void post(final DownloadEvent event) {
        // A new task is made per event; post may be called from any thread, and accept runs only
        // on the UI thread.
        final Callbacks.Task task = new BackendTask(0, this);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                task.accept(event);
            }
        });
    }

    public static void dispatch(DownloadManager manager, DownloadEvent event) {
        // Listeners run in list order, on whichever thread calls dispatch.
        for (DownloadListener listener : manager.observers) {
            listener.onDownloadUpdate(event);
        }
    }

    /**
     * Deletes the rows that DownloadDatabase.removeDownloads selects for the reason and category,
     * and cancels their transfers.
     */
    public final void clearDownloads(boolean inMemory, int reason, DownloadRequest.DownloadCategory category) {
        for (Long id : DownloadDatabase.getInstance(inMemory).removeDownloads(reason, category)) {
            // Both downloaders are asked to cancel every id, so whichever one runs that transfer
            // stops it, whatever the category.
            localDownloader.cancelDownload(id);
            cloudDownloader.cancelDownload(id);
        }
    }
}
