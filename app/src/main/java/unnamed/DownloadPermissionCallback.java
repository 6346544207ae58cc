/*
 * Runs after the storage permission prompt: on a grant, or on any result from API 29 on, it picks
 * a file, records the item, queues a service request row, starts the service with that row's id
 * and posts a START event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.fenvoro.lemonade.PermissionManager;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;

/**
 * Once storage may be written, records the download in the page's download database and queues
 * it with the download service, tagged with the item id for DownloadController.cancelDownload.
 */
public final class DownloadPermissionCallback implements PermissionManager.Callback {
    public final DownloadController controller;
    public final PuffinPage page;
    public final DownloadRequest request;
    public final Activity activity;

    public DownloadPermissionCallback(DownloadController controller, PuffinPage page, DownloadRequest request, Activity activity) {
        this.controller = controller;
        this.page = page;
        this.request = request;
        this.activity = activity;
    }

    @Override
    public final void onResult(int[] grantResults) {
        // From API 29 on the permission is not declared, and the Downloads folder needs none.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // An empty grantResults counts as denied; below API 29 a denial shows the file name in a
        // short toast and starts nothing.
        if (!granted && Build.VERSION.SDK_INT < 29) {
            Toast.makeText(activity, activity.getString(R.string.cannot_start_downloading) + " " + request.fileName, Toast.LENGTH_SHORT).show();
            return;
        }
        Context context = controller.context;
        File file = DownloadController.chooseDownloadFile(request, request.mimetype);
        // The item row is written first, so its id exists for the service tag and for the START
        // event.
        DownloadItem item = DownloadDatabase.getInstance(page.ii()).insertDownloadAt(request, file.getPath(), 0, System.currentTimeMillis(),
                request.userAgent, file.getName());
        // Example: item id 42 gives the tag "DownloadController#42".
        String tag = DownloadController.class.getSimpleName() + "#" + item.id;
        // A size of zero or less goes to the service as −1.
        PuffinDownloadRequest serviceRequest = new PuffinDownloadRequest(Uri.parse(request.webpage), file.getPath(), file.getName(),
                request.mimetype, tag, request.size > 0 ? request.size : -1, true, request.cookie, request.userAgent);
        // The query helper is closed right after the insert; the service gets only the row id.
        try (DownloadTimeQuery requests = new DownloadTimeQuery(context)) {
            long requestId = requests.insert(serviceRequest);
            Intent intent = new Intent(context, PuffinDownloadService.class);
            intent.setAction("startDownloadRequest");
            // This "id" is the service request row, not the download item.
            intent.putExtra("id", requestId);
            context.startService(intent);
        }
        // The event carries the item id as text and request.size as given, not the −1 used for the
        // service.
        controller.eventBus.post(new DownloadEvent(TransferStatus.START, String.valueOf(item.id), 0, 0L, request.size));
    }
}
