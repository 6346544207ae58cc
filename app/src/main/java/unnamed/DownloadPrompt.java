/*
 * show either starts the download at once or waits for a pick from a list; both paths end in
 * start, which maps a location name to a downloader.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;

/**
 * A page's download prompt. The "download_to_where" setting says where the file goes; with ASK,
 * the user picks it from download_locations, which lists the setting's other names in order.
 */
public final class DownloadPrompt {
    public static void show(final Activity activity, final PuffinPage page, final DownloadRequest request) {
        // ASK is also the value used when the setting is missing.
        String location = AppData.preferences.prefs.getString("download_to_where", "ASK");
        if (!location.equals("ASK")) {
            start(activity, page, request, location);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(request.fileName).setItems(R.array.download_locations, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // List item 0 maps to name index 2, item 1 to index 3, and so on.
                start(activity, page, request, EnumUtils.downloadLocationName(which + 2));
            }
        }).show();
    }

    public static void start(Activity activity, PuffinPage page, DownloadRequest request, String location) {
        DownloadManager manager = AppComponent.instance.downloadManager;
        // Names are matched exactly; any name not listed here, SD_CARD included, becomes a local
        // download.
        if (location.equals("DROPBOX")) {
            manager.cloudDownloader.startDownload(request, DownloadRequest.DownloadCategory.DROPBOX, page);
        } else if (location.equals("GOOGLE_DRIVE")) {
            manager.cloudDownloader.startDownload(request, DownloadRequest.DownloadCategory.GOOGLE_DRIVE, page);
        } else if (location.equals("ONEDRIVE")) {
            manager.cloudDownloader.startDownload(request, DownloadRequest.DownloadCategory.ONEDRIVE, page);
        } else {
            // This changes the caller's request object itself; every name other than SD_CARD gets
            // 2.
            request.storageType = location.equals("SD_CARD") ? 3 : 2;
            manager.localDownloader.downloadWithPermission(request, page, activity);
        }
    }
}
