/*
 * Ties the app's activity lifecycle to one shared browser engine client: it counts started
 * activities and resumed browser activities, keeps a list of the live browser activities, and
 * through scheduleStateUpdate and updateBrowserState moves the client between two states. It also
 * listens to the client's server and download callbacks. Dialog requests go to every tracked
 * activity and are stored in PendingDialogState so that activities started later show them too.
 * Download callbacks update the download database, post notifications and toasts, and publish
 * DownloadEvents. initBrowser, run from onActivityCreated, must set mBrowserClient before any
 * callback that uses it.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.TaskRemovalMonitorService;
import com.fenvoro.crashReport.PuffinCrashHandler;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.EngineConfig;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.chromium.base.CommandLine;
import org.chromium.base.PathUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.LibraryProcessType;
import org.chromium.base.library_loader.ProcessInitException;
import org.chromium.ui.base.Clipboard;

/**
 * Registered as lifecycle callbacks, as server and download observer of the client, as the
 * download service connection, and as the media session listener, so all of these events meet in
 * one object and share its fields.
 */
public class AppLifecycleController implements Application.ActivityLifecycleCallbacks, BrowserClient.ServerListener, BrowserClient.DownloadListener, ServiceConnection, MediaSessionManager.SessionListener {
    /**
     * Set by the constructor, so it holds the most recently constructed controller.
     */
    public static AppLifecycleController instance;
    public final Context mContext;
    public BrowserClient mBrowserClient;
    /**
     * Set to the first created browser activity when still null, then to each resumed one; cleared
     * only when that same activity is destroyed.
     */
    public PuffinActivity mLastPuffinActivity;
    public Activity mCurrentActivity;

    /**
     * Every created and not yet destroyed browser activity, in creation order; dialog callbacks
     * fan out over it and onSuggestUpgrade uses only index 0.
     */
    public final ArrayList<PuffinActivity> mPuffinActivities;
    /**
     * Browser activities whose pending dialogs were already replayed; entries leave only on
     * destroy, so a stop and restart does not replay them again.
     */
    public final ArrayList<Activity> mStartedActivities;

    /**
     * Created on the constructing thread, so deferred state updates and the clipboard refresh run
     * on that thread's looper.
     */
    public final Handler mHandler;

    /**
     * Counts every activity, browser or not, between start and stop; the 0 to 1 and 1 to 0
     * transitions register and unregister the receiver and the media session.
     */
    public int mStartedActivityCount;
    /**
     * Counts only browser activities; used to know when the last one pauses and whether any is
     * still resumed after the 500 ms delay.
     */
    public int mResumedActivityCount;
    /**
     * Last value applied by updateBrowserState, letting it skip calls that would repeat the same
     * transition.
     */
    public boolean mBrowserRunning;
    public boolean mDownloadServiceBound;
    /**
     * Set by setKeepAlive; while true, updateBrowserState keeps shouldStart false.
     */
    public boolean mKeepAliveRequested;

    /**
     * Filled from the "RBS" intent extra; createBrowserClient passes it as the startup URL, or an
     * empty string when null.
     */
    public String mStartupRelativeUrl = null;

    /**
     * Created only when the connectivity service exists; stays null otherwise, and every register
     * and unregister call checks for that.
     */
    public ConnectivityChangeReceiver mConnectivityReceiver;
    /**
     * Set when the last browser activity is destroyed, so the next created browser activity calls
     * refreshUci once and clears it.
     */
    public boolean mPendingBrowserInit;
    /**
     * Read only when the shared client is first constructed; changing it later has no effect on an
     * existing client.
     */
    public boolean mPrivateMode;
    /**
     * Left null below Lollipop; every use checks for null.
     */
    public MediaSessionManager mMediaSessionManager;

    /**
     * Created lazily and then reused, so removeCallbacks in scheduleStateUpdate can cancel an
     * earlier pending update.
     */
    public Runnable mDeferredStateRunnable = null;
    /**
     * Like mStateLocked below, a true value keeps updateBrowserState from choosing the sc()
     * branch.
     */
    public boolean mSuspended;
    public boolean mStateLocked = false;

    /**
     * Shared record of the dialogs currently requested by the client, replayed to browser
     * activities when they start.
     */
    public final PendingDialogState mDialogState;

    /**
     * Guards against starting the monitor service repeatedly; reset by cleanupDownloads after it
     * stops the service.
     */
    public boolean mTaskRemovalServiceStarted = false;

    /**
     * Set from the "ignore-init-tab" extra during initNative; nothing here resets it.
     */
    public boolean mIgnoreInitTab;

    /**
     * Stores the context for every service, receiver and preference call. new Handler() needs a
     * Looper on the calling thread, or it throws.
     */
    public AppLifecycleController(Context applicationContext) {
        instance = this;

        mContext = applicationContext;
        mPuffinActivities = new ArrayList<>();
        mStartedActivities = new ArrayList<>();
        mHandler = new Handler();
        mDialogState = new PendingDialogState();

        if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP))
            mMediaSessionManager = new MediaSessionManager(mContext, this);
    }

    /**
     * Records the request before showing it. Every activity gets the same dismiss listener, so
     * dismissing any one dialog clears the record and cancels the dialogs in all other browser
     * activities.
     */
    @Override
    public final void onServerNotResponding(boolean mainFrame) {
        final PendingDialogState state = mDialogState;
        state.progressShowing = true;
        // When mainFrame is true the dialog is made cancelable. The flag is stored so that replay
        // in onActivityStarted and handing off in onActivityPaused use the same value.
        state.progressCancelable = mainFrame;
        state.progressListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                state.progressShowing = false;
                state.progressListener = null;
                for (PuffinActivity activity : mPuffinActivities) {
                    if (activity.notRespondingDialog != null) {
                        activity.notRespondingDialog.cancel();
                        activity.notRespondingDialog = null;
                    }
                }
            }
        };
        // Activities that start later receive the same listener when onActivityStarted replays the
        // state.
        for (PuffinActivity activity : mPuffinActivities)
            activity.showNotRespondingDialog(mainFrame, state.progressListener);
    }

    /**
     * Passes the engine's memory pressure to each browser activity as a
     * TRIM_MEMORY_RUNNING_CRITICAL trim call.
     */
    @Override
    public final void onMemoryPressure() {
        for (PuffinActivity activity : mPuffinActivities)
            activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
    }

    /**
     * Looks up the tracked entry by rid and ignores unknown rids. The transfer string maps as
     * follows: BEGIN gives IN_PROGRESS and inserts a new row; IN_MANGO gives
     * IN_PROGRESS_TO_CLOUD_STORAGE; IN_CLOUD_STORAGE gives COMPLETE with url as the message;
     * FAILED gives FAILED. Any other string stays UNKNOWN, so nothing is stored or notified.
     */
    @Override
    public final void onDownloadStateChanged(String rid, String fileName, String transferState, String error, String url) {
        DownloadNotifier downloadNotifier = AppComponent.instance.downloadNotifier;

        DownloadNotifier.DownloadEntry entry = null;
        // Only the lookup runs under the lock; the entry is then used outside it, because the map
        // is shared with other threads through DownloadNotifier.
        synchronized (downloadNotifier.activeDownloads) {
            if (downloadNotifier.activeDownloads.containsKey(rid)) {
                entry = downloadNotifier.activeDownloads.get(rid);
            }
        }

        if (entry != null) {
            TransferStatus newStatus = TransferStatus.UNKNOWN;

            long currentTime = System.currentTimeMillis();
            // Chooses the private or the regular database from the entry, so private downloads
            // never land in the regular table.
            DownloadDatabase downloadDB = DownloadDatabase.getInstance(entry.isPrivate);

            DownloadRequest dr = entry.request;
            String title = dr.fileName;
            // Stays empty for an UNKNOWN category; it is the second format argument of the error
            // toasts below.
            String providerStr = "";
            if (dr.category != DownloadRequest.DownloadCategory.UNKNOWN) {
                providerStr = dr.category.displayName;
            }

            // A repeated BEGIN for the same rid deletes the earlier row before inserting, so each
            // entry keeps exactly one row.
            if (transferState.equals("BEGIN")) {
                if (entry.download != null) {
                    downloadDB.getWritableDatabase().delete("downloads", "_id = " + entry.download.id, null);
                }
                entry.download = downloadDB.insertDownload(dr, currentTime);
                newStatus = TransferStatus.IN_PROGRESS;
            } else if (transferState.equals("IN_MANGO")) {
                newStatus = TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE;
            } else if (transferState.equals("IN_CLOUD_STORAGE")) {
                newStatus = TransferStatus.COMPLETE;
                entry.download.message = url;
            } else if (transferState.equals("FAILED")) {
                newStatus = TransferStatus.FAILED;
                // For E_NOT_START the notification title uses the file name reported by the
                // callback instead of the request's name.
                if (error.equals("E_NOT_START")) {
                    title = fileName;
                } else if (error.equals("E_FILE_TOO_LARGE") ||
                           error.equals("E_PEACH_ERROR_BUFFER_FULL") ||
                           error.equals("E_PEACH_ERROR_CLOUD_STORAGE_FULL") ||
                           error.equals("E_PEACH_ERROR_CLOUD_STORAGE_AUTH_FAILED")) {
                    // Each of the four known error codes picks its own string, formatted with the
                    // title and the provider name. The text is also stored as the download's
                    // message, so updateDownload below saves it. Other error codes mark the
                    // download FAILED with no toast.
                    int toastResId;
                    if (error.equals("E_FILE_TOO_LARGE")) {
                        toastResId = R.string.download_file_too_large;
                    } else if (error.equals("E_PEACH_ERROR_BUFFER_FULL")) {
                        toastResId = R.string.download_error_peach_buffer_full;
                    } else if (error.equals("E_PEACH_ERROR_CLOUD_STORAGE_FULL")) {
                        toastResId = R.string.download_error_cloud_storage_full;
                    } else {
                        toastResId = R.string.download_error_cloud_storage_auth_failed;
                    }
                    String toastText = String.format(downloadNotifier.context.getString(toastResId), title, providerStr);
                    Toast.makeText(downloadNotifier.context, toastText, Toast.LENGTH_LONG).show();

                    if (entry.download != null) {
                        entry.download.message = toastText;
                    }
                }
            }

            String toastMessage;

            // Saving and notifying happen only when a row exists and the status was recognised, so
            // an UNKNOWN status changes neither the database nor the notification.
            if (entry.download != null &&
                    (newStatus == TransferStatus.IN_PROGRESS ||
                            newStatus == TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE ||
                            newStatus == TransferStatus.COMPLETE ||
                            newStatus == TransferStatus.FAILED)) {
                entry.download.status = newStatus;
                // Passes null for the two size arguments and writes the new status and message.
                downloadDB.updateDownload(entry.download.id, null, null, entry.download.status, entry.download.message);

                DownloadItem di = entry.download;
                DownloadRequest.DownloadCategory provider = dr.category;
                long downloadId = di.id;
                Objects.toString(newStatus);
                // Notification title built from the title, " (in ", the provider's display name
                // and ")" through AppUtils.appendPair; every branch below uses it.
                String whereClause = AppUtils.appendPair(new StringBuilder().append(title).append(" (in "), provider.displayName, ")");

                Context context = downloadNotifier.context;
                NotificationBuilder builder = NotificationFactory.create(context, downloadNotifier.notificationManager);
                builder.notification.icon = R.drawable.ic_notification_download;
                builder.notification.when = currentTime; // set current time, so newer notification views upper position

                // Zero progress values keep any progress bar off these state notifications.
                builder.progressMax = 0;
                builder.progress = 0;
                builder.progressIndeterminate = false;

                // Only IN_PROGRESS stays ongoing. Every other status is made dismissable and
                // auto-cancels when tapped.
                boolean trackable = (newStatus == TransferStatus.IN_PROGRESS);

                if (trackable) {
                    builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
                    builder.setTitle(whereClause);
                    builder.setText("...");
                } else {
                    builder.setFlag(Notification.FLAG_ONGOING_EVENT, false);
                    builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                    if (newStatus == TransferStatus.COMPLETE) {
                        builder.notification.icon = R.drawable.offline_pin;
                        builder.setTitle(whereClause);
                        builder.setText(context.getString(R.string.download_complete));

                        toastMessage = context.getString(R.string.download_complete);
                        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                    } else if (newStatus == TransferStatus.UNKNOWN) {
                        builder.setTitle(whereClause);
                        builder.setText(context.getString(R.string.download_unknown));
                    } else if (newStatus == TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE) {
                        String text = String.format(context.getString(R.string.download_in_progress_to_cloud_storage), provider.displayName);
                        builder.setTitle(whereClause);
                        builder.setText(text);

                        toastMessage = context.getString(R.string.start_downloading);
                        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        builder.notification.icon = R.drawable.ic_warning_white_24dp;
                        builder.setTitle(whereClause);
                        builder.setText(context.getString(R.string.download_unsuccessful));
                    }
                }

                // Derived from the download id with the same "Download" tag as in
                // onDownloadProgress, so progress and state updates replace one notification
                // instead of stacking.
                int notificationId = IdGenerator.generate((int)di.id, "Download");

                //Constructing an intent for opening notification
                Intent intent = downloadNotifier.createOpenIntent(di);

                // In cloud-apps builds only completed downloads get a tap action; otherwise every
                // state notification opens the download.
                if (!LemonUtilities.isCloudAppsBuild() || newStatus == TransferStatus.COMPLETE) {
                    int flags;
                    // From Android 12 a PendingIntent must declare its mutability.
                    // FLAG_CANCEL_CURRENT replaces an older intent that used the same request
                    // code.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
                    } else {
                        flags = PendingIntent.FLAG_CANCEL_CURRENT;
                    }
                    builder.contentIntent = PendingIntent.getActivity(context, notificationId, intent, flags);
                }

                Notification notification = builder.build();
                downloadNotifier.notificationManager.notify(notificationId, notification);
                // Recorded so that cleanupDownloads can cancel every notification this code
                // posted.
                downloadNotifier.notifiedIds.add(notificationId);

                // Posts the new status keyed by the row id as a string, with the progress fields
                // set to zero.
                downloadNotifier.dataSource.post(new DownloadEvent(newStatus, String.valueOf(entry.download.id), 0, 0L, 0L));
            }

            // Removing the entry after a terminal state makes later callbacks for the same rid do
            // nothing.
            if (newStatus == TransferStatus.COMPLETE || newStatus == TransferStatus.FAILED) {
                synchronized (downloadNotifier.activeDownloads) {
                    downloadNotifier.activeDownloads.remove(rid);
                }
            }
        }
    }

    @Override
    public final void onDownloadProgress(String rid, long current, float percent) {
        DownloadNotifier downloadNotifier = AppComponent.instance.downloadNotifier;

        DownloadNotifier.DownloadEntry entry = null;
        synchronized (downloadNotifier.activeDownloads) {
            if (downloadNotifier.activeDownloads.containsKey(rid)) {
                entry = downloadNotifier.activeDownloads.get(rid);
            }
        }

        if (entry != null) {
            DownloadItem di = entry.download;
            if (di != null && (di.status == TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE ||
                               di.status == TransferStatus.COMPLETE)) {
                DownloadDatabase db = DownloadDatabase.getInstance(entry.isPrivate);

                // Derives bytes done from current and percent. For example, current 2,000,000 at
                // 25 percent gives 500,000. current itself goes in the second size argument of
                // updateDownload.
                di.bytesDone = (long)(current * percent / 100f);
                db.updateDownload(di.id, di.bytesDone, current, null, null);

                long when = System.currentTimeMillis();
                Context context = downloadNotifier.context;
                NotificationBuilder builder = NotificationFactory.create(context, downloadNotifier.notificationManager);
                builder.notification.icon = android.R.drawable.stat_sys_download;
                builder.notification.when = when; // set current time, so newer notification views upper position

                builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);

                String text;

                int progress;
                PendingIntent contentIntent = null;
                Intent intent = downloadNotifier.createOpenIntent(di);
                // Same id as onDownloadStateChanged, so this replaces that notification.
                int notificationId = IdGenerator.generate((int)di.id, "Download");

                // Cloud-apps builds never get a tap action on progress notifications.
                if (!LemonUtilities.isCloudAppsBuild()) {
                    int flags;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
                    } else {
                        flags = PendingIntent.FLAG_CANCEL_CURRENT;
                    }
                    contentIntent = PendingIntent.getActivity(context, notificationId, intent, flags);
                }

                // Without a known total size it shows only a kilobyte count, with no bar. For
                // example, 500,000 bytes shows as 488 KB after the int cast.
                if (di.totalSize <= 0) {
                    builder.setTitle(di.filename);
                    text = (int)(di.bytesDone / 1024d) + " KB";
                    builder.setText(text);

                    if (contentIntent != null) {
                        builder.contentIntent = contentIntent;
                    }

                    Notification notification = builder.build();
                    downloadNotifier.notificationManager.notify(notificationId, notification);
                    downloadNotifier.notifiedIds.add(notificationId);
                } else {
                    // Percentage of bytes done against the stored total; 500,000 of 2,000,000
                    // gives 25.
                    progress = (int)((double) di.bytesDone / di.totalSize * 100.0);
                    // The title is the host of the download's web page, not the file name.
                    Uri url = Uri.parse(di.webpage);
                    String host = url.getHost();
                    builder.setTitle(host);
                    String filename = di.filename;

                    // The prefixes stack. For IN_PROGRESS_TO_CLOUD_STORAGE the cloud prefix is
                    // added first and the downloading prefix second, giving "(downloading) (to
                    // cloud storage) name" in the localized strings.
                    if (di.status == TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE) {
                        filename = "(" + context.getString(R.string.to_cloud_storage) + ") " + filename;
                    }

                    if (di.status == TransferStatus.IN_PROGRESS) {
                        filename = "(" + context.getString(R.string.preparing) + ") " + filename;
                    } else {
                        filename = "(" + context.getString(R.string.downloading) + ") " + filename;
                    }
                    builder.setText(filename);
                    builder.progressMax = 100;
                    builder.progress = progress;
                    builder.progressIndeterminate = false;
                    if (contentIntent != null) {
                        builder.contentIntent = contentIntent;
                    }

                    Notification notification = builder.build();
                    downloadNotifier.notificationManager.notify(notificationId, notification);
                    downloadNotifier.notifiedIds.add(notificationId);
                }

                // Always reports the cloud status with the percent cut to an int, e.g. 42.9
                // becomes 42, whatever the row's status.
                downloadNotifier.dataSource.post(new DownloadEvent(TransferStatus.IN_PROGRESS_TO_CLOUD_STORAGE, String.valueOf(entry.download.id), (int)percent, 0L, 0L));
            }
        }
    }

    /**
     * Works like onServerNotResponding. The request's values are kept so activities started later
     * show the same dialog, and dismissing any one dialog clears the record and cancels all the
     * others.
     */
    @Override
    public final void onNeedProxyAuthentication(int type, String host, int port, String realm) {
        final PendingDialogState state = mDialogState;
        state.authPending = true;
        state.authCode = type;
        state.authHost = host;
        state.authPort = port;
        state.authRealm = realm;
        state.authListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                state.authPending = false;
                state.authListener = null;
                for (PuffinActivity activity : mPuffinActivities) {
                    if (activity.authDialog != null) {
                        activity.authDialog.cancel();
                        activity.authDialog = null;
                    }
                }
            }
        };
        for (PuffinActivity activity : mPuffinActivities)
            activity.showAuthDialog(type, host, port, realm, state.authListener);
    }

    /**
     * Marks an upgrade as pending and starts the check in every browser activity. reason is kept
     * in upgradeUrl and url in upgradeVersion, and the replay in onActivityStarted passes them
     * back in that same order.
     */
    @Override
    public final void onRequireUpgrade(String reason, String url) {
        final PendingDialogState state = mDialogState;
        state.upgradePending = true;
        state.upgradeUrl = reason;
        state.upgradeVersion = url;
        for (PuffinActivity activity : mPuffinActivities)
            activity.startUpgradeCheck(reason, url);
    }

    /**
     * Unlike the required upgrade, this is not recorded for replay. It goes only to the first
     * browser activity, and only when that activity has no checker yet. With no activities it is
     * dropped.
     */
    @Override
    public final void onSuggestUpgrade(String reason, String url) {
        if (mPuffinActivities.size() > 0) {
            PuffinActivity activity = mPuffinActivities.get(0);
            if (activity.upgradeChecker == null) {
                // Adds clientType, puffinId and force=0 query parameters to the given URL before
                // creating the session.
                Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("clientType", BrowserClient.gct());
                builder.appendQueryParameter("puffinId", activity.browserClient.gpi());
                builder.appendQueryParameter("force", "0");
                activity.upgradeChecker = new SyncSession(activity, builder.toString(), true);
                activity.upgradeChecker.setOnChangedListener(new SyncChangeListener(activity, reason));
            }
        }
    }

    /**
     * On reconnect it clears the not-responding state, cancels those dialogs and dismisses file
     * choosers. It then sends the current display rotation to the client and restarts any
     * downloads waiting to resume. When the server restarted, it also moves unfinished downloads
     * to state 4.
     */
    @Override
    public void onClientConnected(boolean restartRequired) {
        PendingDialogState state = mDialogState;
        state.progressShowing = false;
        state.progressListener = null;

        for (PuffinActivity activity : mPuffinActivities) {
            if (activity.notRespondingDialog != null) {
                activity.notRespondingDialog.cancel();
                activity.notRespondingDialog = null;
            }
            activity.dismissFileChooser(restartRequired);
        }

        Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mBrowserClient.onDisplayRotationChanged(display);

        // try-with-resources closes the helper even when the query or the service start throws.
        try (DownloadTimeQuery timeQuery = new DownloadTimeQuery(mContext)) {
            SQLiteDatabase readableDatabase = timeQuery.getReadableDatabase();
            String selection = "time < ?";
            String[] selectionArgs = {
                    String.valueOf(System.currentTimeMillis())
            };

            // Any stored row with a time earlier than now is enough to start the service. From
            // Android O, a start from the background must use startForegroundService.
            if (!DownloadTimeQuery.query(readableDatabase, selection, selectionArgs).isEmpty()) {
                Intent intent = new Intent(mContext, PuffinDownloadService.class);
                intent.setAction("resumeInterruptedDownload");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(mContext, intent);
                } else {
                    mContext.startService(intent);
                }
            }
        }

        if (restartRequired) {
            DownloadDatabase db = DownloadDatabase.getInstance(false);
            ArrayList<Long> updateList = new ArrayList<>();
            SQLiteDatabase writableDatabase = db.getWritableDatabase();
            // The builder combines the four conditions; the matching arguments are cloudProvider
            // != 0 and state not 1, 2 or 4.
            MultiModeLogger selectionBuilder = new MultiModeLogger(2);
            selectionBuilder.appendCondition("cloudProvider != ?");
            selectionBuilder.appendCondition("state != ?");
            selectionBuilder.appendCondition("state != ?");
            selectionBuilder.appendCondition("state != ?");
            String where = selectionBuilder.toString();
            String[] whereArgs = {String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(4)};
            Cursor cursor = writableDatabase.query("downloads", new String[]{"_id"}, where, whereArgs, null, null, null);
            // The update runs only when the query finds at least one matching row; the cursor is
            // closed on both paths.
            if (!cursor.moveToFirst()) {
                cursor.close();
            } else {
                do {
                    updateList.add(cursor.getLong(cursor.getColumnIndex("_id")));
                } while (cursor.moveToNext());
                cursor.close();
                // move the matching downloads to state 4
                ContentValues values = new ContentValues();
                values.put("state", 4);
                // Uses the same where clause and arguments as the query, so exactly the rows just
                // found are changed.
                writableDatabase.update("downloads", values, where, whereArgs);
            }
        }
    }

    /**
     * Runs only once, while no client exists. The order matters: initNative loads the libraries
     * and sets up the command line before the client is built, the crash handler is set up next,
     * and startEngine runs last.
     */
    public final void initBrowser(Intent intent) {
        if (mBrowserClient == null) {
            initNative(intent);
            createBrowserClient();

            // Crash reporting is on by default, both when the intent has no extras and when the
            // "breakpad" extra is absent.
            boolean breakpadEnabled = intent.getExtras() == null || intent.getExtras().getBoolean("breakpad", true);

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File disableBreakpad = new File(dir, "PuffinDisableBreakpad");
            // A file with this name in the public Downloads directory turns crash reporting off
            // whatever the intent says.
            breakpadEnabled = breakpadEnabled && !disableBreakpad.exists();

            if (breakpadEnabled) {
                PuffinCrashHandler.instance.init(mContext.getFilesDir().toString());
            }

            mBrowserClient.startEngine();
        }
    }

    /**
     * Handles only the package-specific SHOW_TAB action. It finds the browser activity holding the
     * page whose id is the "routingId" extra (default -1), brings that task to the front, and
     * gives it the intent. It returns true even when no activity holds the page, so the caller
     * treats the intent as handled.
     */
    public boolean handleShowTabIntent(DispatcherActivity activity) {
        Intent intent = activity.getIntent();
        if (intent.getAction() != null && intent.getAction().equals(mContext.getPackageName() + ".SHOW_TAB")) {
            ActivityManager am;
            int rid = intent.getIntExtra("routingId", -1);
            PuffinActivity targetActivity = null;
            for (PuffinActivity pa : mPuffinActivities) {
                if (pa.getPage(rid) != null) {
                    targetActivity = pa;
                    break;
                }
            }
            if (targetActivity != null) {
                try {
                    am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                    // Any exception from moving the task is ignored, so the intent is still
                    // forwarded.
                    am.moveTaskToFront(targetActivity.getTaskId(), 0);
                } catch (Exception ignore) {
                }

                String action = intent.getAction();
                boolean elevated = action != null && action.equals(Intent.ACTION_MAIN);
                if (!elevated) {
                    targetActivity.onNewIntent(intent);
                }
            }
            // Turns off the transition animation for the dispatching activity.
            activity.overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    /**
     * Prepares the native side before the client exists. It loads the libraries and installs the
     * crash handler, builds the Chromium command line from intent extras and manifest metadata,
     * and initialises the library loader. It then clears stale data, reads startup options and
     * binds the download service. CommandLine.init must come before
     * LibraryLoader.ensureInitialized.
     */
    public void initNative(Intent intent) {
        try {
            // A failed load is swallowed and startup continues.
            System.loadLibrary("ffmpeg");
            System.loadLibrary("puffin");
        } catch (UnsatisfiedLinkError ex) {
            ex.toString();
        }

        // Installed only once: the first call saves the old default handler in LemonUtilities
        // before replacing it.
        if (LemonUtilities.defaultExceptionHandler == null) {
            LemonUtilities.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }

        LemonUtilities.cachedInstance = createEngineConfig();

        PackageManager packageManager = mContext.getPackageManager();
        String packageName = mContext.getPackageName();
        try {
            // The app data directory with a trailing separator is given to BrowserClient.ad and
            // also cached in LemonUtilities.
            String label = packageManager.getApplicationInfo(packageName, 0).dataDir + File.separator;
            BrowserClient.ad(label);
            LemonUtilities.cachedLabel = label;
        } catch (PackageManager.NameNotFoundException e) {}

        ArrayList<String> argList = new ArrayList<>();

        // The empty first element fills the program-name slot, since CommandLine treats argv[0] as
        // the program and not as a switch.
        argList.add("");

        argList.add("--in-process-gpu");

        // The extra is split on commas, e.g. "--a,--b" adds two switches in that order.
        if (intent.hasExtra("passthrough")) {
            String[] args = intent.getStringExtra("passthrough").split(",");
            for (String arg : args) {
                argList.add(arg);
            }
        }

        boolean puffinSyncDev;
        // An explicit extra is saved to the "puffin_sync" preferences; without it the last saved
        // value is used, so the choice survives restarts.
        if (intent.hasExtra("puffin-sync-dev")) {
            puffinSyncDev = intent.getBooleanExtra("puffin-sync-dev", false);
            mContext.getSharedPreferences("puffin_sync", Context.MODE_PRIVATE).edit()
                    .putBoolean("dev", puffinSyncDev)
                    .apply();
        } else {
            puffinSyncDev = mContext.getSharedPreferences("puffin_sync", Context.MODE_PRIVATE).getBoolean("dev", false);
        }

        if (puffinSyncDev) {
            argList.add("--puffin-sync-dev");
        }

        if (intent.getBooleanExtra("enable-compositor-clip-paint", false)) {
            argList.add("--enable-compositor-clip-paint");
        }

        // getIntExtra returns 0 when the extra is missing, so the switch is added only for a
        // positive limit.
        Integer trialLimit = intent.getIntExtra("trial-limit", 0);
        if (trialLimit > 0) {
            argList.add("--trial-limit=" + trialLimit);
        }

        try {
            ApplicationInfo appInfo =
                    mContext.getPackageManager().getApplicationInfo(
                            mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // getInt returns 0 when the key is absent, which leaves the scale factor unset.
            int forceDensityDpi = appInfo.metaData.getInt("force_density_dpi");

            if (forceDensityDpi != 0) {
                // 160 dpi is Android's baseline density, so 320 gives a factor of 2.0 and 240
                // gives 1.5.
                float factor = forceDensityDpi / 160.0F;
                argList.add("--force-device-scale-factor=" + factor);
            }
        }
        catch (PackageManager.NameNotFoundException nnfException) {
        }

        String[] argv = new String[argList.size()];
        argList.toArray(argv);

        for (String arg : argv) {
        }

        CommandLine.init(argv);

        PathUtils.setPrivateDataDirectorySuffix();
        try {
            LibraryLoader.getInstance().setLibraryProcessType(LibraryProcessType.PROCESS_BROWSER);
            LibraryLoader.getInstance().ensureInitialized();
        } catch (ProcessInitException e) {
            // If native initialisation fails, the whole process exits.
            System.exit(-1);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Only created here; it is registered while at least one activity is started.
            mConnectivityReceiver = new ConnectivityChangeReceiver();
        }

        boolean forceUpdate = intent.getBooleanExtra("forceUpdate", false);
        // Runs on a forced update or when the stored count is below the current version code. It
        // clears the certificate and both font directories and sends crash reports.
        if (forceUpdate || LemonUtilities.pendingCount < LemonUtilities.getVersionCode()) {
            File lemonadeCertDir = mContext.getDir("certificate", Context.MODE_PRIVATE);
            LemonUtilities.deleteRecursively(lemonadeCertDir);
            File lemonadeDataDir = new File(mContext.getExternalFilesDir(null), "fonts");
            LemonUtilities.deleteRecursively(lemonadeDataDir);
            lemonadeDataDir = mContext.getDir("fonts", Context.MODE_PRIVATE);
            LemonUtilities.deleteRecursively(lemonadeDataDir);

            PuffinCrashHandler.instance.sendReports(mContext, 0);
        }
        // The temporary directory is emptied on every initialisation, not only on updates.
        File lemonadeTmpDir = new File(mContext.getExternalFilesDir(null), "tmp");
        LemonUtilities.deleteRecursively(lemonadeTmpDir);

        try {
            // Creates a .nomedia marker so media scanners skip the app's external files; a failure
            // is ignored.
            File f = new File(mContext.getExternalFilesDir(null), ".nomedia");
            f.createNewFile();
        } catch (IOException e) { }

        String rbsUrl = intent.getStringExtra("RBS");
        if (rbsUrl != null) {
            mStartupRelativeUrl = rbsUrl;
        }

        if (intent.getBooleanExtra("ignore-init-tab", false)) {
            mIgnoreInitTab = true;
        }

        // With flags 0 the bind does not create the service; onServiceConnected fires only once
        // the service is running by other means.
        mContext.bindService(new Intent(mContext, PuffinDownloadService.class), this, 0);
    }

    /**
     * Reuses the process-wide client when one exists, so the startup URL and private mode matter
     * only on first construction. This controller is registered as server and download observer in
     * both cases.
     */
    public void createBrowserClient() {
        BrowserClient.BookmarkHandler callback = createClientCallback();
        String startupUrl = mStartupRelativeUrl;
        if (startupUrl == null) {
            startupUrl = "";
        }
        if (BrowserClient.sInstance == null) {
            BrowserClient.sInstance = new BrowserClient(mContext, callback, startupUrl, mPrivateMode);
        }
        mBrowserClient = BrowserClient.sInstance;

        mBrowserClient.mServerObservers.addObserver(this);
        mBrowserClient.mDownloadObservers.addObserver(this);
    }

    /**
     * Every activity, browser or not, calls initBrowser, so the first activity's intent chooses
     * the native options. Browser activities are then tracked, and a dispatcher activity may
     * handle a show-tab intent.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        initBrowser(intent);

        if (activity instanceof PuffinActivity) {
            if (mLastPuffinActivity == null) {
                mLastPuffinActivity = (PuffinActivity)activity;
            }
            if (mPendingBrowserInit) {
                mPendingBrowserInit = false;
                mBrowserClient.refreshUci();
            }
            mPuffinActivities.add((PuffinActivity)activity);
        }
        mCurrentActivity = activity;

        if (activity instanceof DispatcherActivity) {
            handleShowTabIntent((DispatcherActivity)activity);
        }
    }

    /**
     * On the first start it registers the connectivity receiver, activates the media session and
     * updates the state at once. The count is then 1, so the client moves out of the sc() state
     * without waiting.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if ((mStartedActivityCount++) == 0) {
            if (mConnectivityReceiver != null) {
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                mContext.registerReceiver(mConnectivityReceiver, intentFilter);
            }

            if (mMediaSessionManager != null) {
                mMediaSessionManager.setActive(true);
            }
            scheduleStateUpdate(0);
        }

        // Each browser activity, on its first start, replays every dialog recorded in the shared
        // state with the stored values and listeners.
        if (activity instanceof PuffinActivity && !mStartedActivities.contains(activity)) {
            mStartedActivities.add(activity);
            PuffinActivity pa = (PuffinActivity)activity;
            PendingDialogState state = mDialogState;
            if (state.progressShowing) {
                pa.showNotRespondingDialog(state.progressCancelable, state.progressListener);
            }
            if (state.upgradePending) {
                pa.startUpgradeCheck(state.upgradeUrl, state.upgradeVersion);
            }
            if (state.authPending) {
                pa.showAuthDialog(state.authCode, state.authHost, state.authPort, state.authRealm, state.authListener);
            }
        }
    }

    /**
     * When the last activity stops, the receiver is unregistered and the session deactivated, and
     * the state update waits 10 seconds. A start within that time cancels it through
     * scheduleStateUpdate.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        if ((--mStartedActivityCount) == 0) {
            if (mConnectivityReceiver != null) {
                mContext.unregisterReceiver(mConnectivityReceiver);
            }

            if (mMediaSessionManager != null) {
                mMediaSessionManager.setActive(false);
                scheduleStateUpdate(10000);
            } else {
                scheduleStateUpdate(10000);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Cancels this activity's not-responding dialog. When the last resumed browser activity pauses
     * while that dialog is recorded, it clears the record and hands the request back to the client
     * through setServerNotResponding.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity instanceof PuffinActivity) {
            PuffinActivity a = (PuffinActivity)activity;
            if (a.notRespondingDialog != null) {
                a.notRespondingDialog.cancel();
                a.notRespondingDialog = null;
            }
            if ((--mResumedActivityCount) == 0) {
                PendingDialogState state = mDialogState;
                if (state.progressShowing) {
                    state.progressShowing = false;
                    mBrowserClient.setServerNotResponding(state.progressCancelable, true);
                }
            }
        }
    }

    /**
     * Counts the resume and makes this the last browser activity. 500 ms later, if any browser
     * activity is still resumed, it starts the monitor service once and refreshes both clipboard
     * listeners.
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity instanceof PuffinActivity) {
            mResumedActivityCount++;
            mLastPuffinActivity = (PuffinActivity)activity;

            mHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (mResumedActivityCount > 0) {
                        if (!mTaskRemovalServiceStarted) {
                            mContext.startService(new Intent(mContext, TaskRemovalMonitorService.class));
                            mTaskRemovalServiceStarted = true;
                        }

                        Clipboard.getInstance().onPrimaryClipChanged();
                        ClipboardUtil.sInstance.onPrimaryClipChanged();
                    }
                }
            }, 500);
        }
        mCurrentActivity = activity;
    }

    /**
     * Drops the activity from the lists and, when none are left, marks that the next browser
     * activity must refresh the client. cleanupDownloads runs after every destroy but returns
     * early while any browser activity remains.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof PuffinActivity) {
            if (activity == mLastPuffinActivity) {
                mLastPuffinActivity = null;
            }
            mPuffinActivities.remove((PuffinActivity)activity);
            mStartedActivities.remove(activity);
            if (mPuffinActivities.size() == 0) {
                mPendingBrowserInit = true;
            }
        }

        if (activity == mCurrentActivity) {
            mCurrentActivity = null;
        }
        cleanupDownloads();
    }

    /**
     * Matches by class name against the canonical name of the download service; a bound service
     * blocks the sc() state at once.
     */
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        String name = className.getClassName();
        if (name.equals(PuffinDownloadService.class.getCanonicalName())) {
            mDownloadServiceBound = true;
            scheduleStateUpdate(0);
        }
    }

    /**
     * Waits 10 seconds before the state may change and tries cleanup. The rebind with flags 0
     * reconnects when the service next runs.
     */
    @Override
    public final void onServiceDisconnected(ComponentName className) {
        String name = className.getClassName();
        if (name.equals(PuffinDownloadService.class.getCanonicalName())) {
            mDownloadServiceBound = false;
            scheduleStateUpdate(10000);
            cleanupDownloads();
            mContext.bindService(new Intent(mContext, PuffinDownloadService.class), this, 0);
        }
    }

    /**
     * Runs only when the download service is unbound and no browser activity exists. It checks the
     * license, stops the monitor service, and cancels and forgets every posted download
     * notification.
     */
    public final void cleanupDownloads() {
        if (mDownloadServiceBound || mPuffinActivities.size() != 0) {
            // download service or activities are present, no downloads cleanup
            return;
        }

        if (mBrowserClient != null) {
            mBrowserClient.checkLicense();
        }

        mContext.stopService(new Intent(mContext, TaskRemovalMonitorService.class));
        mTaskRemovalServiceStarted = false;

        DownloadNotifier downloadNotifier = AppComponent.instance.downloadNotifier;

        for (Integer notifiedId : downloadNotifier.notifiedIds) {
            downloadNotifier.notificationManager.cancel(notifiedId);
        }
        downloadNotifier.notifiedIds.clear();
    }

    /**
     * Turning keep-alive on applies at once; turning it off waits 10 seconds, and a later call
     * replaces any pending update.
     */
    public final void setKeepAlive(boolean alive) {
        mKeepAliveRequested = alive;
        scheduleStateUpdate(alive ? 0 : 10000);
    }

    /**
     * Cancels any pending update first, so only the latest request counts. A delay of 0 runs the
     * update at once on the caller's thread. For example, a 10000 ms update from the last stop is
     * dropped when a start calls with 0 within those 10 seconds.
     */
    public final void scheduleStateUpdate(long delay) {
        if (mDeferredStateRunnable == null) {
            mDeferredStateRunnable = new Runnable() {
                @Override
                public final void run() {
                    updateBrowserState();
                }
            };
        }
        mHandler.removeCallbacks(mDeferredStateRunnable);
        if (delay == 0) {
            updateBrowserState();
        } else {
            mHandler.postDelayed(mDeferredStateRunnable, delay);
        }
    }

    /**
     * shouldStart is true only with no started activities, no bound download service, no
     * keep-alive, and neither suspended nor locked. When it turns true the client gets sc(), its
     * timeout and auto-reconnect. When it turns false, session state is cleared if auto-reconnect
     * was on, then rc() is called. mBrowserClient must already be set.
     */
    public final void updateBrowserState() {
        boolean shouldStart = mStartedActivityCount == 0 && !mDownloadServiceBound && !mKeepAliveRequested && !mSuspended && !mStateLocked;
        if (mBrowserRunning == shouldStart) {
            return;
        }
        if (shouldStart) {
            mBrowserClient.sc();
            mBrowserClient.applyTimeout(mBrowserClient.mTimeoutMs);
            mBrowserClient.mAutoReconnect = true;
        } else {
            if (mBrowserClient.mAutoReconnect) {
                mBrowserClient.clearSessionState();
            }
            mBrowserClient.mAutoReconnect = false;
            mBrowserClient.rc();
        }
        mBrowserRunning = shouldStart;
    }

    public EngineConfig createEngineConfig() {
        throw null;
    }

    public BrowserClient.BookmarkHandler createClientCallback() {
        throw null;
    }

    /**
     * Holds the dialog requests between the client's callback and their dismissal, so browser
     * activities created later can show the same dialogs with the same listeners.
     */
    public final class PendingDialogState {

        public boolean progressShowing;
        public boolean progressCancelable;
        /**
         * The same listener object is shared by every activity's dialog, which is how one
         * dismissal clears the dialogs everywhere.
         */
        public DialogInterface.OnDismissListener progressListener;

        public boolean upgradePending;
        /**
         * Holds the reason argument of onRequireUpgrade; upgradeVersion holds its url argument.
         */
        public String upgradeUrl;
        public String upgradeVersion;

        public boolean authPending;
        public int authCode;
        public String authHost;
        public int authPort;
        public String authRealm;
        /**
         * Shared by every auth dialog, like progressListener, so one dismissal clears the auth
         * fields and cancels the rest.
         */
        public DialogInterface.OnDismissListener authListener;

    }
}
