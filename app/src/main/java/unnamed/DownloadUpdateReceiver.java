/*
 * Calls one listener method per broadcast, chosen by the integer "type" extra, and passes the "id"
 * extra through as the request or download id.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

/**
 * Hands the download service's "PuffinDownloadServiceUpdate" broadcasts to its listener. The
 * extra "type" says which: 0 a request started, 1 progress, 2 a request went away.
 */
public final class DownloadUpdateReceiver extends BroadcastReceiver {
    public final Listener listener;

    public interface Listener {
        void onDownloadRequested(long requestId, PuffinDownloadRequest request);

        void onDownloadProgress(long downloadId, long receivedBytes, long totalBytes, TransferStatus transferStatus);

        void onRequestRemoved(long downloadId);
    }

    public DownloadUpdateReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing id arrives as -1.
        long id = intent.getLongExtra("id", -1);
        // Any type other than 0, 1 or 2, including a missing one read as -1, calls nothing.
        switch (intent.getIntExtra("type", -1)) {
            case 0:
                // The request comes from the "request" parcelable extra and is null if that extra
                // is absent.
                listener.onDownloadRequested(id, (PuffinDownloadRequest) intent.getParcelableExtra("request"));
                break;
            case 1:
                // Missing extras default to 0 received bytes, -1 total bytes and status ordinal 0.
                listener.onDownloadProgress(id, intent.getLongExtra("receivedBytes", 0), intent.getLongExtra("totalBytes", -1),
                        TransferStatus.fromOrdinal(intent.getIntExtra("status", 0)));
                break;
            case 2:
                listener.onRequestRemoved(id);
                break;
        }
    }
}
