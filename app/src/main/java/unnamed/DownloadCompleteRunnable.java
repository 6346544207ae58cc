/*
 * Runs when a download task ends. It reports success or failure to the service, posts a completion
 * notification if the request asked for one, and lets the service stop once no downloads are
 * active.
 */
package unnamed;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import org.chromium.base.ThreadUtils;

public final class DownloadCompleteRunnable implements Runnable {
    public final DownloadTask download;
    public final Throwable error;
    public final PuffinDownloadService service;

    public DownloadCompleteRunnable(PuffinDownloadService puffinDownloadService, DownloadTask downloadTask, Throwable th) {
        this.service = puffinDownloadService;
        this.download = downloadTask;
        this.error = th;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = PuffinDownloadService.CLASS_INIT;
        PuffinDownloadService puffinDownloadService = this.service;
        puffinDownloadService.getClass();
        // A null error counts as success, and any throwable marks the download as failed.
        boolean succeeded = this.error == null;
        DownloadTask downloadTask = this.download;
        puffinDownloadService.finishDownload(downloadTask, succeeded);
        PuffinDownloadRequest puffinDownloadRequest = downloadTask.request;
        if (puffinDownloadRequest.showNotification) {
            // The download id is cast to int for the notification, and the state passed is 2 on
            // success and 3 on failure.
            NotificationFactory.postDownloadNotification(puffinDownloadService, (int) downloadTask.downloadId, succeeded ? 2 : 3, null, null, puffinDownloadRequest.fileName, puffinDownloadRequest.mimeType, System.currentTimeMillis(), puffinDownloadRequest.filePath);
        }
        ThreadUtils.assertOnUiThread();
        // This check must run on the UI thread.
        if (puffinDownloadService.activeDownloads.size() == 0) {
            puffinDownloadService.stopSelf();
        }
    }
}
