/*
 * DownloadController implements it for DownloadManager's local downloads.
 */
package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Local downloads: started through the download service, cancelled and opened by item id.
 */
public interface DownloadHandler {
    /**
     * id is the download database item id, as clearDownloads passes it.
     */
    void cancelDownload(long id);

    void downloadWithPermission(DownloadRequest downloadRequest, PuffinPage puffinPage, Activity activity);

    void openFile(Activity activity, DownloadItem item);
}
