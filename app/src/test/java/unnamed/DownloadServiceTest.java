/*
 * Drives the launched app through real downloads against an HTTP server running in the test
 * process on loopback. setUp starts the server with three handlers (a whole or ranged file, a
 * half-sent body that blocks, and a 404), points external storage at a root that holds the public
 * Downloads folder, launches the app and subscribes to the download manager's events. download()
 * walks through the prompt, dialog and permission grant, then hands the queued intent to a service
 * that Robolectric builds. await() polls the recorded events while idling the main looper, so
 * broadcasts from the service's threads get delivered. tearDown frees the blocked handler and
 * stops the server.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.StartApp;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.fenvoro.standin.StandInEngine;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Local downloads (E7, E8, K2) in the launched app: a page's download prompt queues a file served
 * on loopback with the download service, which reports to DownloadController by broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * setUp fills it every time with (byte)(i * 31), so neighbouring bytes differ and a shifted or
     * truncated copy fails the array comparison; for example index 9 gives 279, which is stored as
     * 23.
     */
    private static final byte[] BODY = new byte[20000];
    /**
     * Holds the /slow.bin handler in the middle of its body until tearDown counts it down, so that
     * download stays in progress for as long as the test needs.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * The Range header of every /file.bin request, null when absent; only that handler adds to it.
     */
    private final List<String> ranges = new ArrayList<>();
    /**
     * Every DownloadEvent the download manager reports, in order; index 0 is the START event of
     * the download begun by download().
     */
    private final List<DownloadEvent> events = new ArrayList<>();
    private HttpServer server;
    private Application context;
    private MultiTabActivity activity;
    private ServiceController<PuffinDownloadService> service;
    /**
     * Start id handed to each startCommand, raised before every call so no two commands share an
     * id.
     */
    private int commands;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Honours "Range: bytes=N-" with a 206.
        server.createContext("/file.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Handles only the open form "bytes=N-": the substring drops the six characters of
            // "bytes=" and the trailing dash, so "bytes=5000-" gives 5000 and a 206 response with
            // 15000 bytes.
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
            exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, from, BODY.length - from);
            }
        });
        // Sends half the body, then waits until the test ends.
        server.createContext("/slow.bin", exchange -> {
            // Declares the full 20000-byte length but writes only 10000, so the client sees a
            // transfer that is neither finished nor failed.
            exchange.sendResponseHeaders(200, BODY.length);
            OutputStream out = exchange.getResponseBody();
            out.write(BODY, 0, BODY.length / 2);
            out.flush();
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        server.createContext("/missing.bin", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // FileProvider's external-path needs the public directories under the storage root, and
        // FileProvider caches its roots across tests.
        ShadowEnvironment.setExternalStorageDirectory(downloads("").getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The cache is cleared before the app launches, so the first FileProvider lookup builds
        // its roots from the storage root just set.
        context = RuntimeEnvironment.getApplication();
        activity = (MultiTabActivity) StartApp.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Registered after launch and before any download, so events.get(0) in download() is the
        // START event of the first prompted file.
        AppComponent.instance.downloadManager.observers.addObserver(events::add);
    }

    @After
    public void tearDown() {
        // Releases the /slow.bin handler thread, which would otherwise wait on the latch for good.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static File downloads(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /**
     * The engine offers the file on the current page; the user picks "This device" and grants
     * storage, and the service gets the intent it is sent. Returns the item id.
     */
    private long download(String path) throws Exception {
        // Raises the download prompt on the current tab's page for a file on the local server; the
        // next two steps answer the dialog and the permission request that follow.
        StandInEngine.call(activity.tabManager.getCurrentTab().puffinPage, "onBrowserPageNeedShowDownloadPromptNativeCallback",
                url(path), "UA", null, "", "application/octet-stream", null, 7L, "", 0);
        // Item 0 of the newest dialog is the save destination the javadoc calls "This device".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Answers with the request code the activity actually used, so the grant reaches the
        // pending download.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Lets queued main-thread work run, so the START event and the service intent exist before
        // they are read.
        StartApp.settle();
        assertEquals(TransferStatus.START, events.get(0).status);
        Intent intent;
        // Other services may have been started during launch; their intents are skipped until the
        // one carrying the "startDownloadRequest" action.
        do {
            intent = shadowOf(context).getNextStartedService();
        } while (!"startDownloadRequest".equals(intent.getAction()));
        // Robolectric only records started services, so a controller is built from that intent;
        // create and startCommand run the service's real lifecycle.
        service = Robolectric.buildService(PuffinDownloadService.class, intent).create().startCommand(0, ++commands);
        // The item id travels in the event as a string and is parsed back to the database key.
        return Long.parseLong(events.get(0).id);
    }

    /**
     * Polls the condition every 5 ms for up to 10 seconds and fails with "timed out" after that;
     * idling the main looper between checks delivers the broadcasts posted by the service's worker
     * threads, which is how events grows.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Throws on an empty list, so it is used only after download() has asserted that a first event
     * exists.
     */
    private TransferStatus lastStatus() {
        return events.get(events.size() - 1).status;
    }

    /**
     * Reads the notification Robolectric recorded under the id, or null when none was posted or it
     * was cancelled.
     */
    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /** E7, K2: the prompted file lands in Downloads, its row completes and a notification says so. */
    @Test
    public void promptedDownloadLandsAndNotifies() throws Exception {
        long itemId = download("/file.bin");
        // Waits on the last event rather than the first, because START stays at index 0 while
        // later events follow it.
        await(() -> lastStatus() == TransferStatus.COMPLETE);
        File file = downloads("file.bin");
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        DownloadItem item = DownloadDatabase.getInstance(false).getDownload(itemId);
        assertEquals(TransferStatus.COMPLETE, item.status);
        assertEquals(BODY.length, item.bytesDone);
        assertEquals(file.getPath(), item.path);
        // The service posts its notification under id 1; the title is the file name and the
        // expanded text states the outcome.
        Notification notification = notification(1);
        assertEquals("file.bin", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Download complete", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Once the download has finished, the controller holds no entry for it.
        assertTrue(((DownloadController) AppComponent.instance.downloadManager.localDownloader).downloads.isEmpty());
    }

    /**
     * E8 from the start page's downloads: a running download is listed and removed (the service
     * stops it and deletes the partial file); a finished one opens through FileProvider, and
     * clearing the device's downloads removes it.
     */
    @Test
    public void downloadsPageListsRemovesAndOpens() throws Exception {
        // The slow handler never finishes, so the download stays IN_PROGRESS until it is removed.
        long itemId = download("/slow.bin");
        await(() -> lastStatus() == TransferStatus.IN_PROGRESS);
        ChestnutDownloadRecord[] records = ChestnutClient.instance.getDownloadsNativeCallback(false);
        assertEquals("download", records[0].state);
        assertEquals(itemId, records[0].id);
        // Without an SD card, a file saved on the device is listed as the device's.
        assertEquals("device", records[0].location);
        // Removing a running item sends the service a stop request as a started-service intent.
        ChestnutClient.instance.removeDownloadNativeCallback((int) itemId);
        Intent intent;
        // Every intent started since then goes to the existing service controller with a fresh
        // start id, so the same instance that owns the transfer handles the stop.
        while ((intent = shadowOf(context).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, ++commands);
        }
        StartApp.settle();
        // The partial file is gone, the notification is cancelled and the list is one entry
        // shorter.
        assertFalse(downloads("slow.bin").exists());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(notification(1));
        assertEquals(records.length - 1, ChestnutClient.instance.getDownloadsNativeCallback(false).length);

        File file = downloads("report.pdf");
        Files.write(file.toPath(), BODY);
        // This finished download is written straight to disk and to the database, bypassing the
        // service, so that opening can be tested without a transfer.
        DownloadRequest request = new DownloadRequest("8", url("/report.pdf"), "report.pdf", -1L, "application/pdf", null, null, 2);
        DownloadItem item = DownloadDatabase.getInstance(false).insertDownloadAt(request, file.getPath(), 0, 0, null, "report.pdf");
        ChestnutClient.instance.openDownloadNativeCallback((int) item.id);
        intent = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        // The URI uses the provider's "external" root followed by the path under the storage root
        // set in setUp.
        assertEquals("content://com.fenvoro.puffinPlus.fileprovider/external/Download/report.pdf", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Clearing with the "device" location also removes the report.pdf row, leaving nothing
        // listed.
        ChestnutClient.instance.clearDownloadsNativeCallback(false, "device");
        assertEquals(0, ChestnutClient.instance.getDownloadsNativeCallback(false).length);
        // A private window's download, not yet sized, is at 0 %.
        item = DownloadDatabase.getInstance(true).insertDownloadAt(request, file.getPath(), 0, 0, null, "report.pdf");
        // A delta of 0 requires exactly 0.0, so a NaN from an item with no size would not pass.
        assertEquals(0.0f, ChestnutClient.instance.getDownloadProgressNativeCallback((int) item.id), 0.0f);
    }

    /** The service's error and resume paths: a 404 ends FAILED; a queued request continues with Range. */
    @Test
    public void failureIsRecordedAndInterruptedRequestResumes() throws Exception {
        long itemId = download("/missing.bin");
        // The /missing.bin handler records no Range, so ranges stays empty for the check further
        // down.
        await(() -> lastStatus() == TransferStatus.FAILED);
        assertEquals(TransferStatus.FAILED, DownloadDatabase.getInstance(false).getDownload(itemId).status);
        assertEquals("Download failed", notification(1).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        File file = downloads("resumed.bin");
        // Puts 5000 bytes on disk, as if an earlier transfer had stopped there.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(BODY, 0, 5000);
        }
        // The request is inserted and its store closed before the service starts, so the service
        // finds it when it looks for interrupted downloads.
        try (DownloadTimeQuery requests = new DownloadTimeQuery(context)) {
            requests.insert(new PuffinDownloadRequest(Uri.parse(url("/file.bin")), file.getPath(), "resumed.bin", null, "t", -1, false, null, null));
        }
        service = Robolectric.buildService(PuffinDownloadService.class,
                new Intent(context, PuffinDownloadService.class).setAction("resumeInterruptedDownload")).create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        // A single request asks for data from byte 5000, the length of the partial file, and the
        // server's remaining 15000 bytes complete the full body.
        assertEquals(Arrays.asList("bytes=5000-"), ranges);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }
}
