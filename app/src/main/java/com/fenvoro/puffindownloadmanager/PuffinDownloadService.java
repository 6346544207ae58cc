/*
 * A started service keeping running tasks in activeDownloads, keyed by request id. Each
 * onStartCommand reads matching rows from the requests database, then starts them on the cached
 * thread pool or deletes them, and stops the service if nothing is left running. Workers stream
 * bytes to the file and post progress and completion to the main looper. DownloadTask fields carry
 * state both ways: the worker writes downloadedBytes and totalBytes, while deleteRequests or
 * onDestroy set paused to stop it.
 */
package com.fenvoro.puffindownloadmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.fenvoro.puffinPlus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadCompleteRunnable;
import unnamed.DownloadTask;
import unnamed.DownloadTimeQuery;
import unnamed.NotificationBuilder;
import unnamed.NotificationFactory;
import unnamed.TransferStatus;

/**
 * Downloads the requests queued in DownloadTimeQuery with java.net, one thread each, and reports
 * them as "PuffinDownloadServiceUpdate" broadcasts (see DownloadUpdateReceiver). Actions:
 * startDownloadRequest (extra id), resumeInterruptedDownload (every queued request that is not
 * running), deleteDownloadRequest (extra id) and cancelResumableDownloadRequest (extra tag). A
 * resumed request continues from the length of its file with a Range request.
 */
public class PuffinDownloadService extends Service {
    public static final int CLASS_INIT = 0;
    /**
     * Holds only running tasks; startRequests checks it to avoid a second thread for one id, and
     * reportProgress checks it to drop progress for a removed task.
     */
    public final ConcurrentHashMap<Long, DownloadTask> activeDownloads = new ConcurrentHashMap<>();
    /**
     * Cached pool: one thread per running download, reused once free.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Main-looper handler through which workers post progress and completion, so broadcasts and
     * notification updates run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DownloadTimeQuery requests;
    public NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        requests = new DownloadTimeQuery(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action and id −1, which match no branch, so only the empty
        // check below runs.
        String action = intent != null ? intent.getAction() : null;
        SQLiteDatabase database = requests.getWritableDatabase();
        // −1 when the extra is absent; the id is passed as a string because SQLite selection
        // arguments are strings.
        String[] idArgs = {String.valueOf(intent != null ? intent.getLongExtra("id", -1) : -1)};
        if ("startDownloadRequest".equals(action)) {
            startRequests(DownloadTimeQuery.query(database, "_id = ?", idArgs));
        } else if ("resumeInterruptedDownload".equals(action)) {
            // No selection: every queued row is read, and startRequests skips those already
            // running.
            startRequests(DownloadTimeQuery.query(database, null, null));
        } else if ("deleteDownloadRequest".equals(action)) {
            deleteRequests(DownloadTimeQuery.query(database, "_id = ?", idArgs));
        } else if ("cancelResumableDownloadRequest".equals(action)) {
            // Every row sharing the tag is removed, so all requests of one caller's item go at
            // once.
            deleteRequests(DownloadTimeQuery.query(database, "tag = ?", new String[]{intent.getStringExtra("tag")}));
        }
        // Runs after every command, so a command that starts nothing, or deletes the last running
        // task, ends the service.
        if (activeDownloads.isEmpty()) {
            stopForeground(true);
            stopSelf();
        }
        // If the process dies the system does not restart the service; queued rows wait for the
        // next resumeInterruptedDownload.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Running downloads stop; their rows stay queued for resumeInterruptedDownload.
        for (DownloadTask task : activeDownloads.values()) {
            // Workers check paused after each read and return without posting completion.
            task.paused = true;
        }
        // shutdown interrupts nothing; workers run until they next see paused.
        executor.shutdown();
        requests.close();
        super.onDestroy();
    }

    public void startRequests(ArrayList<PuffinDownloadRequest> list) {
        for (PuffinDownloadRequest request : list) {
            // Skipping ids already running means repeated start or resume commands never start a
            // second thread for one request.
            if (activeDownloads.containsKey(request.id)) {
                continue;
            }
            final DownloadTask task = new DownloadTask(request.id, request);
            task.filePath = request.filePath;
            // Registered before the worker is queued, so a progress post finds the task unless it
            // has been removed since.
            activeDownloads.put(request.id, task);
            // Type 0 announces the start and carries the whole request as a parcel.
            sendBroadcast(update(0, request.id).putExtra("request", request));
            // The notification id is the request id cast to int; each start puts this task's
            // notification in the foreground.
            startForeground((int) request.id, progressNotification(task));
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(task);
                }
            });
        }
    }

    /**
     * Removes the requests from the queue, stops those running and deletes their unfinished
     * files.
     */
    public void deleteRequests(ArrayList<PuffinDownloadRequest> list) {
        for (PuffinDownloadRequest request : list) {
            // The row is deleted first, so even a request that is not running leaves the queue.
            requests.getWritableDatabase().delete("requests", "_id = ?", new String[]{String.valueOf(request.id)});
            DownloadTask task = activeDownloads.remove(request.id);
            if (task != null) {
                task.paused = true;
                // Clears the running task's progress notification, keyed by its id cast to int.
                notificationManager.cancel((int) request.id);
            }
            // Deleting the partial file means a later request for the same path starts from zero
            // instead of resuming from its length.
            new File(request.filePath).delete();
            // Type 2 tells receivers the id is gone.
            sendBroadcast(update(2, request.id));
        }
    }

    /**
     * Runs on a worker thread. A paused (deleted) task stops at the next read and reports nothing
     * more; any other end is handed to DownloadCompleteRunnable on the main thread.
     */
    public void download(final DownloadTask task) {
        PuffinDownloadRequest request = task.request;
        Throwable error = null;
        try {
            File file = new File(task.filePath);
            // The file's current length is the resume point; a new file gives 0, so no Range
            // header is sent.
            long offset = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url.toString()).openConnection();
            try {
                if (request.cookie != null) {
                    connection.setRequestProperty("Cookie", request.cookie);
                }
                if (request.userAgent != null) {
                    connection.setRequestProperty("User-Agent", request.userAgent);
                }
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                // Error statuses become an exception so they take the same path as network
                // failures.
                if (code >= 400) {
                    throw new IOException("HTTP " + code);
                }
                // Only a partial answer continues the file; a full one starts it again.
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                // Example: a 3000-byte file answered with 206 starts the count at 3000; a 200
                // resets it to 0.
                task.downloadedBytes = append ? offset : 0;
                String contentLength = connection.getHeaderField("Content-Length");
                if (contentLength != null) {
                    // Content-Length covers only the bytes sent, so the resume offset is added:
                    // 3000 on disk plus 7000 sent gives 10000. Without the header, totalBytes
                    // keeps its earlier value.
                    task.totalBytes = task.downloadedBytes + Long.parseLong(contentLength);
                }
                // Creates any missing parent directories of the target file before it is opened.
                file.getParentFile().mkdirs();
                // append opens the file for appending after a 206 and truncates it otherwise.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    long reported = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Checked after each read and before writing, so a removed task writes no
                        // more bytes, and returning here skips the completion post.
                        if (task.paused) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        task.downloadedBytes += n;
                        // Progress goes out at most twice a second.
                        if (System.currentTimeMillis() - reported >= 500) {
                            reported = System.currentTimeMillis();
                            // The posted runnable reads the task's counters when it runs, so it
                            // may show more bytes than at posting time.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    reportProgress(task);
                                }
                            });
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (Throwable th) {
            // Throwable also catches runtime failures such as an unparsable Content-Length, which
            // then end as an error like any I/O failure.
            error = th;
        }
        if (!task.paused) {
            // error stays null when the transfer ran to the end, which marks success.
            handler.post(new DownloadCompleteRunnable(this, task, error));
        }
    }

    public void reportProgress(DownloadTask task) {
        // Progress posted before deleteRequests or finishDownload removed the task is dropped
        // here, so no stale progress follows a removal.
        if (!activeDownloads.containsKey(task.downloadId)) {
            return;
        }
        sendBroadcast(update(1, task.downloadId).putExtra("receivedBytes", task.downloadedBytes)
                .putExtra("totalBytes", task.totalBytes).putExtra("status", TransferStatus.IN_PROGRESS.ordinal()));
        // Calling startForeground again with the same id refreshes the notification with the new
        // percentage.
        startForeground((int) task.downloadId, progressNotification(task));
    }

    /**
     * Dequeues the task and reports its end, COMPLETE or FAILED, then its removal.
     */
    public void finishDownload(DownloadTask task, boolean succeeded) {
        long id = task.downloadId;
        activeDownloads.remove(id);
        requests.getWritableDatabase().delete("requests", "_id = ?", new String[]{String.valueOf(id)});
        stopForeground(true);
        notificationManager.cancel((int) id);
        TransferStatus status = succeeded ? TransferStatus.COMPLETE : TransferStatus.FAILED;
        // The final type 1 broadcast carries COMPLETE or FAILED as the enum ordinal, and the type
        // 2 removal follows it.
        sendBroadcast(update(1, id).putExtra("receivedBytes", task.downloadedBytes).putExtra("totalBytes", task.totalBytes)
                .putExtra("status", status.ordinal()));
        sendBroadcast(update(2, id));
    }

    public Intent update(int type, long id) {
        // Every broadcast is built here: the action is fixed, setPackage keeps it inside this app,
        // and type is 0 for a start, 1 for progress or a final status, and 2 for removal.
        return new Intent("PuffinDownloadServiceUpdate").setPackage(getPackageName()).putExtra("type", type).putExtra("id", id);
    }

    public Notification progressNotification(DownloadTask task) {
        NotificationBuilder builder = NotificationFactory.create(this, notificationManager);
        builder.notification.icon = android.R.drawable.stat_sys_download;
        builder.notification.when = task.startTime;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.setTitle(task.request.fileName);
        builder.setText(getString(R.string.downloading));
        builder.progressMax = 100;
        // Long arithmetic before the int cast: 2500 of 10000 bytes gives 25. An unknown total of 0
        // or −1 shows 0 with an indeterminate bar and avoids dividing by zero.
        builder.progress = task.totalBytes > 0 ? (int) (task.downloadedBytes * 100 / task.totalBytes) : 0;
        builder.progressIndeterminate = task.totalBytes <= 0;
        return builder.build();
    }
}
