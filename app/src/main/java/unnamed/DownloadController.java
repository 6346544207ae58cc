/*
 * Connects browser downloads with PuffinDownloadService and the download database. The constructor
 * registers a receiver so service updates arrive as the listener calls below. onDownloadRequested
 * must record a service request id before progress for it counts, since onDownloadProgress drops
 * ids missing from downloads; progress then updates the database, posts a DownloadEvent and toasts
 * on completion or failure. The service is driven only through startService intents carrying an
 * action and extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PermissionManager;
import com.fenvoro.lemonade.ProxySetting;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class DownloadController implements DownloadHandler, DownloadUpdateReceiver.Listener {
    public final Context context;
    public final DownloadEventBus eventBus;
    /**
     * Maps a service request id to its DownloadRecord; several request ids may share one item id.
     * Changes to it happen under its lock.
     */
    public final HeaderMap downloads = new HeaderMap();

    public DownloadController(Context context, DownloadEventBus eventBus) {
        // requires a Looper on the calling thread
        new Handler();
        this.context = context;
        this.eventBus = eventBus;
        // Service updates arrive as "PuffinDownloadServiceUpdate" broadcasts and reach this
        // listener through DownloadUpdateReceiver.
        // The flag exists from API 26; from API 34 a receiver of the app's own broadcasts needs it.
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(new DownloadUpdateReceiver(this), new IntentFilter("PuffinDownloadServiceUpdate"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new DownloadUpdateReceiver(this), new IntentFilter("PuffinDownloadServiceUpdate"));
        }
    }

    @Override
    public final void cancelDownload(long id) {
        Context appContext = this.context;
        try (DownloadTimeQuery downloadTimeQuery = new DownloadTimeQuery(appContext)) {
            synchronized (this.downloads) {
                // The keys are request ids and id is an item id, so every entry is scanned and
                // each match gets its own delete intent; entries leave the map only in
                // onRequestRemoved.
                Iterator it = this.downloads.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (((DownloadRecord) entry.getValue()).item.id == id) {
                        long requestId = ((Long) entry.getKey()).longValue();
                        Intent intent = new Intent(appContext, PuffinDownloadService.class);
                        intent.setAction("deleteDownloadRequest");
                        intent.putExtra("id", requestId);
                        appContext.startService(intent);
                    }
                }
            }
            // The resumable request is addressed by tag, e.g. item 42 gives
            // "DownloadController#42", and this intent is sent even when no entry matched above.
            String tag = DownloadController.class.getSimpleName() + "#" + id;
            Intent cancelIntent = new Intent(appContext, PuffinDownloadService.class);
            cancelIntent.setAction("cancelResumableDownloadRequest");
            cancelIntent.putExtra("tag", tag);
            appContext.startService(cancelIntent);
        }
    }

    /**
     * Storage type 3 asks LemonUtilities for a path; other types, or a null path, use the public
     * Downloads directory.
     */
    public static File chooseDownloadFile(DownloadRequest downloadRequest, String contentType) {
        String storagePath = downloadRequest.storageType == 3 ? LemonUtilities.getStoragePath() : null;
        if (storagePath == null) {
            storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        String fileName = downloadRequest.fileName;
        if (fileName.isEmpty()) {
            // An empty name is guessed from the page URL and content type.
            fileName = URLUtil.guessFileName(downloadRequest.webpage, null, contentType);
        }
        ArrayList<ProxySetting> proxySettings = LemonUtilities.savedProxySettings;
        File file = new File(storagePath, fileName);
        // 46 is '.', so the counter goes before the extension, or at the end when there is none.
        int lastIndexOf = fileName.lastIndexOf(46);
        if (lastIndexOf == -1) {
            lastIndexOf = fileName.length();
        }
        String uniqueName = fileName;
        // Each try builds from the original name, so counters never stack: with "report.pdf" and
        // "report (1).pdf" present the result is "report (2).pdf".
        for (int i = 1; file.exists(); i++) {
            uniqueName = fileName.substring(0, lastIndexOf) + " (" + i + ")" + fileName.substring(lastIndexOf);
            file = new File(storagePath, uniqueName);
        }
        return new File(storagePath, uniqueName);
    }

    @Override
    public final void downloadWithPermission(DownloadRequest downloadRequest, PuffinPage puffinPage, Activity activity) {
        // This method only requests write access through PermissionManager; the callback receives
        // this controller, page, request and activity.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        DownloadPermissionCallback callback = new DownloadPermissionCallback(this, puffinPage, downloadRequest, activity);
        PermissionManager.request(activity, permissions, callback);
    }

    @Override
    public final void onDownloadProgress(long downloadId, long receivedBytes, long totalBytes, TransferStatus transferStatus) {
        if (!this.downloads.containsKey(downloadId)) {
            return;
        }
        transferStatus.ordinal();
        int percent = 0;
        // Unknown or zero size reports 0; otherwise the ratio is truncated, e.g. 512 of 2048 bytes
        // gives 25 and 2047 of 2048 gives 99.
        if (totalBytes > 0) {
            percent = (int) ((((double) receivedBytes) / ((double) totalBytes)) * 100.0d);
        }
        DownloadRecord downloadRecord = (DownloadRecord) this.downloads.getOrDefault(downloadId, null);
        boolean usedFallback = downloadRecord.usedFallback;
        // usedFallback selects the database instance that held the item when the request was
        // recorded.
        DownloadDatabase.getInstance(usedFallback).updateDownload(downloadRecord.item.id, receivedBytes, totalBytes, transferStatus, null);
        String itemId = String.valueOf(downloadRecord.item.id);
        this.eventBus.post(new DownloadEvent(transferStatus, itemId, percent, receivedBytes, totalBytes));
        if (transferStatus == TransferStatus.COMPLETE) {
            // Media scanning happens only for items found through getInstance(false).
            if (!usedFallback) {
                new MediaScanNotifier(this.context, downloadRecord.item.path, downloadRecord.item.mimetype);
            }
            Context appContext = this.context;
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(appContext, appContext.getString(R.string.download_complete), 0).show();
        } else if (transferStatus == TransferStatus.FAILED) {
            Context appContext = this.context;
            Toast.makeText(appContext, appContext.getString(R.string.download_unsuccessful), 0).show();
        }
    }

    @Override
    public final void onDownloadRequested(long requestId, PuffinDownloadRequest request) {
        // A request id already tracked is ignored.
        if (this.downloads.containsKey(requestId)) {
            return;
        }
        String path = request.fileUri.getPath();
        boolean usedFallback = false;
        // Matched by file path and URL in getInstance(false), then in getInstance(true), which
        // sets usedFallback.
        DownloadItem item = DownloadDatabase.getInstance(false).findDownload(path, request.url);
        if (item == null) {
            item = DownloadDatabase.getInstance(true).findDownload(path, request.url);
            usedFallback = true;
        }
        if (item != null) {
            DownloadRecord downloadRecord = new DownloadRecord(usedFallback, item);
            synchronized (this.downloads) {
                this.downloads.put(requestId, downloadRecord);
            }
            return;
        }
        // A request with no database item is never tracked; the service is asked to delete it.
        Context appContext = this.context;
        try (DownloadTimeQuery downloadTimeQuery = new DownloadTimeQuery(appContext)) {
            request.url.toString();
            Intent intent = new Intent(appContext, PuffinDownloadService.class);
            intent.setAction("deleteDownloadRequest");
            intent.putExtra("id", requestId);
            appContext.startService(intent);
        }
    }

    @Override
    public final void onRequestRemoved(long downloadId) {
        synchronized (this.downloads) {
            DownloadRecord downloadRecord = (DownloadRecord) this.downloads.getOrDefault(downloadId, null);
            // A tracked id refreshes the BrowserClient state tracker when a client exists;
            // removing an untracked id changes nothing.
            if (downloadRecord != null) {
                BrowserClient client = BrowserClient.sInstance;
                if (client != null) {
                    client.mStateTracker.refresh();
                }
            }
            this.downloads.remove(Long.valueOf(downloadId));
        }
    }

    /**
     * Opens a download with ACTION_VIEW, first with the type guessed from the file name, then with
     * the stored mimetype.
     */
    @Override
    public final void openFile(Activity activity, DownloadItem item) {
        Context appContext = LemonUtilities.appContext;
        String mimeType = item.mimetype;
        String fileUrl = "file://" + item.path;
        try {
            // 47 is '/': the last segment becomes the file name percent-encoded as UTF-8 with
            // URLEncoder's '+' turned back into spaces, e.g. "a é.pdf" gives "a %C3%A9.pdf".
            fileUrl = fileUrl.substring(0, fileUrl.lastIndexOf(47) + 1) + URLEncoder.encode(item.filename, "UTF-8").replace("+", " ");
        } catch (UnsupportedEncodingException e) {
            // keeps the unencoded URL
        }
        String authority = appContext.getPackageName() + ".fileprovider";
        // The content URI uses the package name plus ".fileprovider" as authority and is built
        // even when the file URL ends up used.
        Uri contentUri = FileProvider.getUriForFile(appContext, authority, new File(item.path));
        String guessedType = URLConnection.guessContentTypeFromName(fileUrl);
        Intent intent = new Intent("android.intent.action.VIEW");
        if (!LemonUtilities.isSdkAtLeast(24)) {
            intent.setDataAndType(Uri.parse(fileUrl), guessedType);
        } else {
            intent.setDataAndType(contentUri, guessedType);
        }
        intent.addFlags(335544320);
        intent.addFlags(3);
        try {
            appContext.startActivity(intent);
        } catch (Exception e) {
            // The retry keeps the flags and URI choice and swaps only the type, from the
            // name-guessed one to the stored mimetype.
            if (!LemonUtilities.isSdkAtLeast(24)) {
                intent.setDataAndType(Uri.parse(fileUrl), mimeType);
            } else {
                intent.setDataAndType(contentUri, mimeType);
            }
            try {
                appContext.startActivity(intent);
            } catch (Exception e2) {
                String message = appContext.getString(R.string.cannot_open_file);
                String fileName = item.filename;
                // After both attempts fail, the error toast is posted to the main looper.
                new Handler(LemonUtilities.appContext.getMainLooper()).post(new ToastRunnable(message + " " + fileName));
            }
        }
    }

    /**
     * A tracked item plus usedFallback, which is true when getInstance(true) held it.
     */
    public static final class DownloadRecord {
        public final DownloadItem item;
        public final boolean usedFallback;

        public DownloadRecord(boolean usedFallback, DownloadItem downloadItem) {
            this.usedFallback = usedFallback;
            this.item = downloadItem;
        }
    }

    /**
     * One media scan per instance: the constructor connects, the connect callback starts the scan,
     * and completion disconnects.
     */
    public static final class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String filePath;
        public final String mimeType;
        public final MediaScannerConnection scanner;

        public MediaScanNotifier(Context context, String filePath, String mimeType) {
            this.filePath = filePath;
            this.mimeType = mimeType;
            MediaScannerConnection connection = new MediaScannerConnection(context, this);
            this.scanner = connection;
            connection.connect();
        }

        @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
        public final void onMediaScannerConnected() {
            this.scanner.scanFile(this.filePath, this.mimeType);
        }

        @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
        public final void onScanCompleted(String path, Uri uri) {
            this.scanner.disconnect();
        }
    }
}
