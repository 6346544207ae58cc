/*
 * Tracks one download: its id, request, start time in milliseconds, paused flag and byte counts.
 * totalBytes takes the request's value, and downloadedBytes starts at 0.
 */
package unnamed;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

public final class DownloadTask {
    public final long downloadId;
    public String filePath;
    public final PuffinDownloadRequest request;
    public long startTime;
    public long totalBytes;
    public boolean paused;
    public long downloadedBytes = 0;

    public DownloadTask(long downloadId, PuffinDownloadRequest request) {
        this.totalBytes = -1;
        this.startTime = System.currentTimeMillis();
        this.paused = false;
        this.downloadId = downloadId;
        this.request = request;
        this.totalBytes = request.totalBytes;
    }
}
