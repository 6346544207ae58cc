/*
 * Tracks downloads in a concurrent map keyed by request id, cancels their status-bar notifications
 * and opens finished ones. startDownload stores a copied request and then tells the page through
 * rdp. cancelDownload finds an entry by the numeric id of its DownloadItem, cancels that
 * notification and drops the entry. Both take the activeDownloads lock, and cancelDownload edits
 * the plain notifiedIds set only while holding it. Depending on the build, openDownload either
 * launches a cloud provider's app or views the file path.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinPlus.R;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages download notifications in the status bar and opening completed downloads.
 */
public final class DownloadNotifier {

    /**
     * Keyed by the request's id string. An entry whose download is still null can't be found by
     * cancelDownload.
     */
    public final ConcurrentHashMap<String, DownloadEntry> activeDownloads = new ConcurrentHashMap<>();
    public final HashSet<Integer> notifiedIds = new HashSet<>();
    public final Context context;
    public final DownloadEventBus dataSource;
    public final NotificationManager notificationManager;

    /**
     * Internal state for a tracked download.
     */
    public static final class DownloadEntry {
        /**
         * Not final: it is set after construction, and cancelDownload skips entries where it is
         * still null.
         */
        public DownloadItem download;
        public final DownloadRequest request;
        public final boolean isPrivate;

        public DownloadEntry(DownloadRequest request, boolean isPrivate) {
            this.request = request;
            this.isPrivate = isPrivate;
        }
    }

    public DownloadNotifier(Context context, DownloadEventBus dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Cancels an active download by its download ID.
     */
    public void cancelDownload(long downloadId) {
        String entryKey = null;
        // The lock spans both the scan and the removal, so no other call holding this lock can
        // change the map between them.
        synchronized (activeDownloads) {
            for (Map.Entry<String, DownloadEntry> entry : activeDownloads.entrySet()) {
                DownloadEntry de = entry.getValue();
                if (de.download != null && de.download.id == downloadId) {
                    entryKey = entry.getKey();
                    // The long id is cast to int, so only its low 32 bits reach the generator,
                    // together with the tag "Download".
                    int notifId = IdGenerator.generate((int) de.download.id, "Download");
                    notificationManager.cancel(notifId);
                    notifiedIds.remove(notifId);
                    // Stops at the first match. If nothing matches, no notification is cancelled
                    // and no entry is removed.
                    break;
                }
            }
            if (entryKey != null) {
                activeDownloads.remove(entryKey);
            }
        }
    }

    /**
     * Starts a new download by registering it with the notifier and notifying the page.
     *
     * @param request  the download request
     * @param provider the download category
     * @param page     the puffin page to call rdp() on
     */
    public void startDownload(DownloadRequest request, DownloadRequest.DownloadCategory provider, PuffinPage page) {
        // Map provider enum back to string for the rdp call
        int ordinal = provider.ordinal();
        // Ordinal 1 gives "dropbox", 2 gives "gdrive", 3 gives "onedrive", and any other ordinal,
        // such as 0, gives "". For example, ordinal 2 fails the first test, passes the second and
        // yields "gdrive".
        String providerName = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? "" : "onedrive" : "gdrive" : "dropbox";

        // Track a copy of the request
        DownloadRequest assignedRequest = new DownloadRequest(request);
        
        // The category is set only on the copy, so this assignment leaves the caller's request as
        // it was.
        assignedRequest.category = provider;
        
        DownloadEntry entry = new DownloadEntry(assignedRequest, page.ii());

        synchronized (activeDownloads) {
            // An existing entry with the same id is replaced.
            activeDownloads.put(assignedRequest.id, entry);
        }

        // Runs after the entry is stored, so the page is told about a download that is already
        // tracked.
        page.rdp(assignedRequest.id, providerName);
    }

    public Intent createOpenIntent(DownloadItem download) {
        // Status and cloud provider are sent as enum ordinals, so a receiver has to map them back
        // using the same enum order.
        Intent intent = new Intent(context.getPackageName() + ".OPEN_DOWNLOAD");
        intent.putExtra("state", download.status.ordinal());
        intent.putExtra("cloudProvider", download.cloudProvider.ordinal());
        intent.putExtra("path", download.path);
        intent.putExtra("filename", download.filename);
        return intent;
    }

    /**
     * Opens a completed download. Returns false if the download path is empty.
     * For failed downloads, shows a toast. Outside the Plus and cloud-apps builds,
     * launches the cloud provider's app, or its store page when the app is missing.
     */
    public boolean openDownload(DownloadItem download) {
        // In these builds the file is never viewed. A download with none of the three providers
        // returns true without doing anything.
        if (!LemonUtilities.isPlus() && !LemonUtilities.isCloudAppsBuild()) {
            String pkg;
            if (download.cloudProvider == DownloadRequest.DownloadCategory.DROPBOX) {
                pkg = "com.dropbox.android";
            } else if (download.cloudProvider == DownloadRequest.DownloadCategory.GOOGLE_DRIVE) {
                pkg = "com.google.android.apps.docs";
            } else if (download.cloudProvider == DownloadRequest.DownloadCategory.ONEDRIVE) {
                pkg = "com.microsoft.skydrive";
            } else {
                return true;
            }
            
            // For a package that isn't installed this lookup gives null. Any exception from
            // startActivity starts the fallbacks: store link, then web store page, then a toast.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            try {
                context.startActivity(launchIntent);
            } catch (Exception e) {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=" + pkg));
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(marketIntent);
                } catch (Exception e2) {
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        webIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(webIntent);
                    } catch (Exception e3) {
                        Toast.makeText(context, context.getString(R.string.cannot_open_file) + " " + download.filename, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Returns true even when every attempt failed and only the toast was shown.
            return true;
        }

        download.status.toString();
        String path = download.path;

        if (download.status == TransferStatus.FAILED) {
            Toast.makeText(context, path, Toast.LENGTH_LONG).show();
            return true;
        }

        // This is the only path that returns false.
        if (path.isEmpty()) {
            return false;
        }

        if (LemonUtilities.isCloudAppsBuild()) {
            Intent intent = new Intent();
            // Addressed explicitly to an activity class in this package, with the path as data and
            // a display name and icon as extras.
            intent.setClassName(LemonUtilities.getPackageName(), "com.fenvoro.app.LemonActivity");
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(download.path));
            intent.putExtra("name", context.getString(R.string.download_complete));

            Bitmap icon = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.ic_notification_download);
            // The icon is passed as a Base64-encoded PNG
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 0 is ignored.
            icon.compress(Bitmap.CompressFormat.PNG, 0, stream);
            intent.putExtra("icon", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // No handler for this intent
            }
        } else {
            try {
                // Other builds hand the path to any app that can view that URI, and a failure to
                // start is ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(download.path));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }

        return true;
    }
}
