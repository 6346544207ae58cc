/*
 * Bridges a native start-page layer to the Java side of the browser. Native code calls the
 * *NativeCallback methods to read and change settings, history, downloads, bookmarks, the reading
 * list, key-value storage and themes. Java calls the thin public wrappers, which forward to
 * private native methods. The constructor initializes the native side through ni and takes the
 * shared ObserverRegistry, which is later used to post purchase and clear-data events. Many
 * callbacks cast the static delegate to StartPageSettings, and getImage replies through the static
 * instance, so both must be set before native code calls back.
 */
package com.fenvoro.chestnut;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.chestnut.model.PuffinFbNativeAd;
import com.fenvoro.chestnut.model.ReadingListNode;
import com.fenvoro.chestnut.model.SpeedDial;
import com.fenvoro.chestnut.model.Theme;
import com.fenvoro.chestnut.model.ThemeDetail;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.chromium.base.annotations.CalledByNative;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCompat;
import unnamed.AppComponent;
import unnamed.AppData;
import unnamed.AppLifecycleController;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.RxJavaPlugins;
import unnamed.BookmarkDatabase;
import unnamed.BookmarkExporter;
import unnamed.ClearDataEvent;
import unnamed.ClearHistoryTask;
import unnamed.DownloadRequest;
import unnamed.ThemeMode;
import unnamed.DataUsageTracker;
import unnamed.DatabaseHolder;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.DownloadDatabase;
import unnamed.EnumNames;
import unnamed.EnumUtils;
import unnamed.ExportBookmarksTask;
import unnamed.FallbackSource;
import unnamed.FaviconSource;
import unnamed.Mapper;
import unnamed.ImageCallback;
import unnamed.ImageLoadTask;
import unnamed.ImportBookmarksFileTask;
import unnamed.ImportBookmarksTask;
import unnamed.ObserverRegistry;
import unnamed.PurchaseRequest;
import unnamed.Schedulers;
import unnamed.SearchEngineList;
import unnamed.SearchSuggestionManager;
import unnamed.SetCustomSettingTask;
import unnamed.BitmapHolder;
import unnamed.EventStream;
import unnamed.StartPageSettings;
import unnamed.StringUtils;
import unnamed.ThumbnailCallback;
import unnamed.TimeoutFallback;
import unnamed.TimeoutOperator;
import unnamed.TransferStatus;
import unnamed.TimeoutScheduler;

public class ChestnutClient {

    /**
     * Type of the static delegate: requestFBAd calls onFbAdRequested on it, while most other
     * callbacks cast the same object to StartPageSettings for its prefs, handler, context and
     * setting lookups.
     */
    public interface FbAdCallback {
        void onFbAdRequested();
    }

    /**
     * Shared by every instance. If it is null, the callbacks that use it throw
     * NullPointerException. If it does not also extend StartPageSettings, their casts throw
     * ClassCastException.
     */
    public static FbAdCallback delegate;
    /**
     * getImage delivers asset bytes through this static reference rather than through this, so it
     * must point at the live client before image requests arrive.
     */
    public static ChestnutClient instance;
    /**
     * Receives a PurchaseRequest from startPurchaseSubscriptionNativeCallback and a ClearDataEvent
     * after every clearBrowserDataNativeCallback.
     */
    public final ObserverRegistry eventBus;
    private long mNativeClass;

    /**
     * Each private native method below is reached only through a public wrapper in this class (or
     * getSessionToken for the static gsa). The wrappers add no logic, so argument and result rules
     * are those of the native side.
     */
    private native String gbmpu(String str, boolean z);

    private native String gdnpu(String str, boolean z);

    private native String ghispu(String str, boolean z);

    private native void ni(String str, Context context);

    private native String gmvspu(String str, boolean z);

    private native void rfbacb(long j, String str, PuffinFbNativeAd puffinFbNativeAd);

    private native String grak();

    private native String gre();

    private static native String gsa();

    private native void gimgc(int i, byte[] bArr, String str);

    private native String gsetpu(String str, boolean z);

    private native String gstpu(String str, boolean z);

    /**
     * Static, so it can be read without an instance, but it still relies on the native library
     * being loaded.
     */
    public static String getSessionToken() {
        return gsa();
    }

    public ChestnutClient(Context context, String str) {
        // Native initialization runs before eventBus is assigned, so eventBus is not yet available
        // while ni executes.
        ni(str, context);
        this.eventBus = ObserverRegistry.getInstance(context);
    }

    /**
     * getImage calls this with the id it received from native code, so the reply can be matched to
     * its request, together with the raw bytes and a MIME type.
     */
    public final void sendImage(int i, byte[] bArr, String str) {
        gimgc(i, bArr, str);
    }

    /**
     * The page-value wrappers from here on pass a string and a flag straight to native code and
     * return its string unchanged.
     */
    public final String getBookmarkPageValue(String str, boolean z) {
        return gbmpu(str, z);
    }

    public final String getMostVisitedPageValue(String str, boolean z) {
        return gmvspu(str, z);
    }

    public final String getRakToken() {
        return grak();
    }

    public final String getReToken() {
        return gre();
    }

    public final String getHistoryPageValue(String str, boolean z) {
        return ghispu(str, z);
    }

    public final String getDownloadPageValue(String str, boolean z) {
        return gdnpu(str, z);
    }

    public final String setSettingPageValue(String str, boolean z) {
        return gsetpu(str, z);
    }

    public final String getStoragePageValue(String str, boolean z) {
        return gstpu(str, z);
    }

    public SpeedDial[] getSpeedDialsNativeCallback() {
        throw null;
    }

    public boolean removeSpeedDialNativeCallback(String str) {
        throw null;
    }

    /**
     * Answers by asking StartPageSettings.getSettingValue, the same lookup
     * getAllSettingsNativeCallback uses for each key.
     */
    public String getSettingNativeCallback(String str) {
        return ((StartPageSettings) delegate).getSettingValue(str);
    }

    /**
     * Turns the key into a setting ordinal and switches on it. Values arrive as strings from
     * native code, and each case parses them its own way. Boolean cases treat only the exact
     * string "1" as true, so "true" or " 1" count as false.
     */
    public void setSettingNativeCallback(String str, String str2) {
        StartPageSettings startPageSettings = (StartPageSettings) delegate;
        int setting = AppUtils.getSettingOrdinal(str);
        switch (EnumUtils.ordinal(setting)) {
            // Maps "0" to 4, "1" to 3 and any other string, including an empty one, to 1 before
            // saving the compression occasion.
            case 1:
                int i = 3;
                if (str2.equals("0")) {
                    i = 4;
                } else if (!str2.equals("1")) {
                    i = 1;
                }
                AppPreferences appPreferences2 = AppData.preferences;
                appPreferences2.setImageCompressionOccasion(i);
                return;
            // Maps "1" to 1, "5" to 3 and any other string to 2 for the flash quality.
            case 2:
                int i2 = 3;
                if (str2.equals("1")) {
                    i2 = 1;
                } else if (!str2.equals("5")) {
                    i2 = 2;
                }
                AppPreferences appPreferences3 = AppData.preferences;
                appPreferences3.setFlashQuality(i2);
                return;
            case 3:
                AppPreferences appPreferences4 = AppData.preferences;
                // Float.parseFloat throws NumberFormatException on non-numeric input, and that
                // exception is not caught here.
                float parseFloat = Float.parseFloat(str2);
                // Out-of-range values fall back to 0.5, and the level is stored as a whole
                // percent. "0.75" is saved as 75, and "2" is saved as 50. "NaN" fails both
                // comparisons, so it is kept, and (int) of NaN times 100 stores 0.
                if (parseFloat < 0.0f || parseFloat > 1.0f) {
                    parseFloat = 0.5f;
                }
                appPreferences4.saveInt((int) (parseFloat * 100.0f), "image_compression_level");
                return;
            case 4:
                // The value is an index into EnumUtils.values(2). A negative or too-large index
                // throws ArrayIndexOutOfBoundsException, which is caught, so the setting is left
                // unchanged. A non-number throws NumberFormatException, which is not caught.
                try {
                    AppData.preferences.saveString("SETTINGS_START_TAB_OPTION",
                            EnumNames.startTabName(EnumUtils.values(2)[Integer.parseInt(str2)]));
                } catch (IndexOutOfBoundsException e) {
                }
                return;
            case 5:
                // "1" selects open-tab mode 1, and anything else selects mode 2.
                int newTabMode = str2.equals("1") ? 1 : 2;
                AppData.preferences.saveString("new_tab_mode", EnumNames.openTabModeName(newTabMode));
                return;
            case 6:
                AppPreferences appPreferences5 = AppData.preferences;
                appPreferences5.saveString("set_home_page", str2);
                return;
            case 7:
                // Writes the id to the default SharedPreferences first, then tells the in-memory
                // search engine list, so both stores hold the same engine.
                SearchEngineList searchEngineList = AppData.searchEngines;
                PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext).edit().putString("default_search_engine", str2).apply();
                searchEngineList.setDefaultSearchEngine(str2);
                return;
            case 9:
                AppData.preferences.saveBoolean("block_popup_windows", str2.equals("1"));
                return;
            case 10:
                AppPreferences appPreferences6 = AppData.preferences;
                appPreferences6.saveBoolean("enable_ad_blocker", str2.equals("1"));
                return;
            case 11:
                AppData.preferences.saveBoolean("enable_save_password", str2.equals("1"));
                return;
            case 12:
                AppData.preferences.saveBoolean("touch_visual_effects", str2.equals("1"));
                return;
            case 13:
                AppData.preferences.saveBoolean("enable_newsfeed", str2.equals("1"));
                return;
            case 14:
                AppData.preferences.saveBoolean("enable_text_reflow", str2.equals("1"));
                return;
            case 15:
                AppData.preferences.saveBoolean("enable_double_tap_to_zoom", str2.equals("1"));
                return;
            case 16:
                // Same index rules as the start-tab case. When option 5 is chosen, the current
                // external storage path is also recorded as the download directory.
                try {
                    int downloadOption = EnumUtils.values(6)[Integer.parseInt(str2)];
                    AppPreferences appPreferences = AppData.preferences;
                    appPreferences.saveString("download_to_where", EnumUtils.downloadLocationName(downloadOption));
                    if (downloadOption == 5) {
                        appPreferences.saveString("download_dir_on_sd_card", LemonUtilities.getExternalStoragePath());
                    }
                } catch (IndexOutOfBoundsException e) {
                }
                return;
            // These two ordinals are accepted but change nothing. They return here so they do not
            // reach the default branch.
            case 18:
            case 21:
                return;
            case 19:
                AppData.preferences.saveBoolean("enable_force_enable_zoom", str2.equals("1"));
                return;
            case 22:
                // Parsed with no range check and written through the raw preferences editor rather
                // than a save helper.
                AppData.preferences.editor.putFloat("customized_font_size", Float.parseFloat(str2)).apply();
                return;
            default:
                // Ordinals with no case here, such as 8, 17 and 20, are handed to
                // StartPageSettings as a SetCustomSettingTask. It runs later on that handler's
                // thread, so the change is not yet applied when this method returns.
                startPageSettings.handler.post(new SetCustomSettingTask(startPageSettings, setting, str2, str));
                return;
        }
    }

    /**
     * Does nothing when the bookmark store is null. Otherwise it notifies the sync tracker after
     * changing the blacklist, as the other bookmark mutators here do.
     */
    public void addToMostVisitedSitesBlacklistNativeCallback(String str) {
        BookmarkExporter bookmarks = AppData.bookmarks;
        BookmarkDatabase database = bookmarks.store;
        if (database != null) {
            database.blacklistUrl(str);
            bookmarks.syncTracker.notifyChanged();
        }
    }

    public void clearMostVisitedSitesBlacklistNativeCallback() {
        BookmarkExporter bookmarks = AppData.bookmarks;
        BookmarkDatabase database = bookmarks.store;
        if (database != null) {
            database.clearBlacklist();
            bookmarks.syncTracker.notifyChanged();
        }
    }

    /**
     * Builds up to i most-visited entries. First it takes deduplicated top sites, then it pads
     * with speed-dial defaults. It queries three times as many rows as needed, because the title
     * filter may drop duplicates. For example, i = 4 asks for 12 rows.
     */
    public MostVisitedSite[] getMostVisitedSitesNativeCallback(int i) {
        BookmarkExporter bookmarks = AppData.bookmarks;
        BookmarkDatabase database = bookmarks.store;
        Cursor cursor = database.queryTopSites(i * 3);
        ArrayList arrayList = new ArrayList();
        HashSet hashSet = new HashSet();
        try {
            try {
                for (int i2 = 0; i2 < cursor.getCount(); i2++) {
                    cursor.moveToPosition(i2);
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    if (title == null) {
                        title = "Untitled";
                    }
                    if (title.equals("Untitled") || title.equals("about:startpage")
                            || !StringUtils.isBlank(title) && hashSet.add(title)) {
                        String thumbnail = bookmarks.taskRunner.getPath(url);
                        if (title.equals("Untitled")) {
                            // The localized placeholder replaces "Untitled" only after the dedup
                            // test, so that test always works on the raw title.
                            title = bookmarks.context.getString(R.string.untitled);
                        }
                        arrayList.add(new MostVisitedSite(title, url, url, thumbnail));
                    }
                }
            } catch (SQLiteException e) {
                // An SQLiteException stops the scan early. Entries already collected are kept, and
                // the cursor is still closed by the finally block.
                e.getMessage();
            }
        } finally {
            cursor.close();
        }
        // Fill up with default sites until the user has cleared the most visited history once.
        if (arrayList.size() < i && !AppData.preferences.prefs.getBoolean("ever_clear_most_visited_history", false)) {
            try {
                // Asks only for the shortfall. With i = 8 and 5 collected sites, it requests 3
                // speed dials, and these get a null thumbnail.
                cursor = database.querySpeedDials(i - arrayList.size());
                while (cursor.moveToNext()) {
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    arrayList.add(new MostVisitedSite(title, url, url, null));
                }
            } catch (SQLiteException e) {
                e.getMessage();
            } finally {
                cursor.close();
            }
        }
        MostVisitedSite[] sites = (MostVisitedSite[]) arrayList.toArray(new MostVisitedSite[arrayList.size()]);
        // The top-site pass can collect more than i entries, so the result is cut to the first i.
        // For example, i = 4 with 9 distinct titles returns the first 4.
        return Arrays.copyOfRange(sites, 0, Math.min(i, sites.length));
    }

    public void syncBookmarksNativeCallback() {
    }

    /**
     * Pages through history. A j of 0 starts a new listing and resets the shared
     * StartPageSettings.state to -1. That state holds the column-0 value of the last entry
     * returned and persists across calls, so a row repeating it is skipped even across a page
     * boundary.
     */
    public BrowsingHistory[] getBrowsingHistoriesNativeCallback(long j, int i) {
        StartPageSettings startPageSettings = (StartPageSettings) delegate;
        ArrayList arrayList = new ArrayList();
        Cursor queryHistory = DatabaseHolder.queryHistory(i, j);
        if (j == 0) {
            startPageSettings.state = -1;
        }
        while (queryHistory.moveToNext()) {
            int i2 = queryHistory.getInt(0);
            if (i2 != startPageSettings.state) {
                startPageSettings.state = i2;
                String string = queryHistory.getString(1);
                String string2 = queryHistory.getString(2);
                // The URL is passed twice to the BrowsingHistory constructor.
                arrayList.add(new BrowsingHistory(i2, string, string2, string2, queryHistory.getLong(3)));
            }
        }
        queryHistory.close();
        return (BrowsingHistory[]) arrayList.toArray(new BrowsingHistory[arrayList.size()]);
    }

    public void clearBrowsingHistoriesNativeCallback(long j) {
        // The ClearHistoryTask is only posted to the lifecycle handler, so it runs after the
        // database clear below has been requested.
        AppLifecycleController.instance.mHandler.post(new ClearHistoryTask());
        DatabaseHolder.clearHistories(j);
    }

    public void removeBrowsingHistoryNativeCallback(int i) {
        AppLifecycleController.instance.mHandler.post(new ClearHistoryTask());
        // When the helper is null, only the posted task happens, and no row is deleted or change
        // notified.
        SQLiteOpenHelper helper = DatabaseHolder.helper;
        if (helper != null) {
            // Locking on the helper serializes this delete with other code that synchronizes on
            // the same helper.
            synchronized (helper) {
                helper.getWritableDatabase().delete("histories", "_id = ?", new String[]{String.valueOf(i)});
            }
            DatabaseHolder.notifyHistoryChanged();
        }
    }

    /**
     * Lists every download from the database chosen by z, newest first by time. Each row becomes a
     * record with a state string, a location name and a progress percentage.
     */
    public ChestnutDownloadRecord[] getDownloadsNativeCallback(boolean z) {
        ArrayList arrayList = new ArrayList();
        Cursor query = DownloadDatabase.getInstance(z).getReadableDatabase().query("downloads", DownloadDatabase.COLUMNS, null, null, null, null, "time DESC");
        while (query.moveToNext()) {
            String state;
            long j = query.getLong(0);
            String string2 = query.getString(1);
            // TransferStatus ordinal 1 maps to complete, 3 and 5 to download, and 4 to unknown.
            // Every other ordinal reports error.
            int ordinal = TransferStatus.fromOrdinal(query.getInt(query.getColumnIndex("state"))).ordinal();
            switch (ordinal) {
                case 1:
                    state = "complete";
                    break;
                case 3:
                case 5:
                    state = "download";
                    break;
                case 4:
                    state = "unknown";
                    break;
                default:
                    state = "error";
                    break;
            }
            // Integer division truncates, so 1999 becomes 1.
            long j2 = query.getLong(4) / 1000;
            int i = query.getInt(query.getColumnIndex("cloudProvider"));
            String str;
            // Cloud provider codes 1 to 3 name the service directly. Any other code falls back to
            // classifying the stored path.
            if (i == 1) {
                str = "dropbox";
            } else if (i == 2) {
                str = "google";
            } else if (i == 3) {
                str = "onedrive";
            } else {
                String string3 = query.getString(query.getColumnIndex("path"));
                // A plain path counts as sdcard when it starts with the storage path from
                // LemonUtilities, and as device otherwise, including when no storage path exists.
                // A content URI counts as device only when it lies under the platform downloads
                // content URI.
                if (!"content".equals(Uri.parse(string3).getScheme())) {
                    String storagePath = LemonUtilities.getStoragePath();
                    if (storagePath != null && string3.startsWith(storagePath)) {
                        str = "sdcard";
                    } else {
                        str = "device";
                    }
                } else if (!string3.startsWith(ApiCompat.getDownloadsContentUri().toString())) {
                    str = "sdcard";
                } else {
                    str = "device";
                }
            }
            long j3 = query.getLong(5);
            long j4 = query.getLong(6);
            // Progress is column 6 over column 5 times 100, so 250 of 1000 gives 25.0. A total of
            // zero or less reports 0 instead of dividing.
            arrayList.add(new ChestnutDownloadRecord(j, string2, j2, str, state, j4, j3, j3 <= 0 ? 0.0f : (((float) j4) / ((float) j3)) * 100.0f, "", query.getString(10)));
        }
        query.close();
        return (ChestnutDownloadRecord[]) arrayList.toArray(new ChestnutDownloadRecord[arrayList.size()]);
    }

    public void removeDownloadNativeCallback(int i) {
        DownloadManager downloadManager = AppComponent.instance.downloadManager;
        long j = i;
        // Ids from 1073741823 on are kept in the second download database.
        DownloadDatabase downloadManagerDb = DownloadDatabase.getInstance(j >= 1073741823L);
        // A missing row leaves the method with nothing done.
        DownloadItem downloadItem = downloadManagerDb.getDownload(j);
        if (downloadItem != null) {
            // The row is deleted before cancelling, so a completed download only loses its record.
            // An unfinished one is also cancelled on the cloud or local downloader, chosen by its
            // provider.
            downloadManagerDb.getWritableDatabase().delete("downloads", "_id = " + j, null);
            TransferStatus state = downloadItem.status;
            boolean isCloud = downloadItem.cloudProvider != DownloadRequest.DownloadCategory.UNKNOWN;
            if (state != TransferStatus.COMPLETE) {
                if (isCloud) {
                    downloadManager.cloudDownloader.cancelDownload(downloadItem.id);
                } else {
                    downloadManager.localDownloader.cancelDownload(downloadItem.id);
                }
            }
        }
    }

    /**
     * Chooses a clear by location name: device uses 2, sdcard uses 3, and each cloud name uses 0
     * with its category. Any other string instead cancels every id in the database chosen by z on
     * both downloaders, without calling clearDownloads.
     */
    public void clearDownloadsNativeCallback(boolean z, String str) {
        DownloadManager downloadManager = AppComponent.instance.downloadManager;
        if (str.equals("device")) {
            downloadManager.clearDownloads(z, 2, null);
        } else if (str.equals("sdcard")) {
            downloadManager.clearDownloads(z, 3, null);
        } else if (str.equals("dropbox")) {
            downloadManager.clearDownloads(z, 0, DownloadRequest.DownloadCategory.DROPBOX);
        } else if (str.equals("onedrive")) {
            downloadManager.clearDownloads(z, 0, DownloadRequest.DownloadCategory.ONEDRIVE);
        } else if (str.equals("google")) {
            downloadManager.clearDownloads(z, 0, DownloadRequest.DownloadCategory.GOOGLE_DRIVE);
        } else {
            for (Long id : (ArrayList<Long>) DownloadDatabase.getInstance(z).queryIds(0, null)) {
                long longValue = id;
                downloadManager.localDownloader.cancelDownload(longValue);
                downloadManager.cloudDownloader.cancelDownload(longValue);
            }
        }
    }

    /**
     * Uses the same id split as removeDownloadNativeCallback to pick the database. It then opens
     * the item through the cloud downloader or, for local items, through the local downloader with
     * the current activity.
     */
    public void openDownloadNativeCallback(int i) {
        DownloadManager downloadManager = AppComponent.instance.downloadManager;
        Activity activity = AppLifecycleController.instance.mCurrentActivity;
        long j = i;
        DownloadItem downloadItem = DownloadDatabase.getInstance(j >= 1073741823L).getDownload(j);
        if (downloadItem != null) {
            if (downloadItem.cloudProvider != DownloadRequest.DownloadCategory.UNKNOWN) {
                downloadManager.cloudDownloader.openDownload(downloadItem);
            } else {
                downloadManager.localDownloader.openFile(activity, downloadItem);
            }
        }
    }

    public float getDownloadProgressNativeCallback(int i) {
        long j = i;
        DownloadItem downloadItem = DownloadDatabase.getInstance(j >= 1073741823L).getDownload(j);
        if (downloadItem == null || downloadItem.totalSize <= 0) {
            return 0.0f;
        }
        // bytesDone is cast to float before dividing, so 512 of 2048 gives 25.0 rather than 0. A
        // missing item or a non-positive total returns 0.
        return (float) downloadItem.bytesDone / downloadItem.totalSize * 100.0f;
    }

    /**
     * Returns the children of folder i in cursor order. The array is sized from getCount, so it
     * has one node per row, and the URL fills two constructor slots.
     */
    public BookmarkNode[] getBookmarksNativeCallback(int i) {
        Cursor queryBookmarks = AppData.bookmarks.store.queryFolderChildren(3, i);
        BookmarkNode[] bookmarkNodeArr = new BookmarkNode[queryBookmarks.getCount()];
        int i2 = 0;
        while (queryBookmarks.moveToNext()) {
            String string = queryBookmarks.getString(queryBookmarks.getColumnIndex("url"));
            String string2 = queryBookmarks.getString(queryBookmarks.getColumnIndex("title"));
            int i3 = queryBookmarks.getInt(queryBookmarks.getColumnIndex("_id"));
            int i4 = queryBookmarks.getInt(queryBookmarks.getColumnIndex("parent_id"));
            boolean z = queryBookmarks.getInt(queryBookmarks.getColumnIndex("is_folder")) == 1;
            bookmarkNodeArr[i2] = new BookmarkNode(i3, i4, z, string2, string, string, "");
            i2++;
        }
        queryBookmarks.close();
        return bookmarkNodeArr;
    }

    public String getAppVersionNativeCallback() {
        // Locale.ENGLISH keeps the version code in ASCII digits whatever the device locale.
        return String.format(Locale.ENGLISH, "%s (%d)", new Object[]{LemonUtilities.getClientVersion(), Integer.valueOf(LemonUtilities.getVersionCode())});
    }

    /**
     * Reports a JSON status with an optional path. Below API 19 the status is NotSupported, and at
     * 19 or above it is NotFound or Success depending on the storage path. JSONObject.put with a
     * null value removes the key, so a null path leaves out "path" entirely.
     */
    public String getDownloadDirOnSdCardNativeCallback() {
        String str = null;
        JSONObject jSONObject = new JSONObject();
        String str2 = "NotSupported";
        String storagePath;
        if (LemonUtilities.isSdkAtLeast(19)) {
            storagePath = LemonUtilities.getStoragePath();
            if (storagePath == null) {
                str2 = "NotFound";
            } else {
                str2 = "Success";
            }
        } else {
            storagePath = str;
        }
        try {
            jSONObject.put("status", str2);
            jSONObject.put("path", storagePath);
            return jSONObject.toString();
        } catch (JSONException e) {
            return "{\"status\":\"NotSupported\"}";
        }
    }

    public void sendFlurryEventNativeCallback(String str) {
    }

    public long[] getDataUsageNativeCallback() {
        // Refreshes the tracker before reading, so the four values come from one update.
        DataUsageTracker.getInstance().updateUsage();
        long[] jArr = new long[4];
        long usedBytes = DataUsageTracker.getInstance().monthlyClientUsage;
        long usageLimit = DataUsageTracker.getInstance().monthlyServerUsage;
        // The result is laid out as server usage minus client usage, server usage, server usage
        // again and client usage. With 1000 and 300 it is [700, 1000, 1000, 300], and the first
        // entry goes negative when the client figure is larger.
        jArr[0] = usageLimit - usedBytes;
        jArr[1] = usageLimit;
        jArr[2] = DataUsageTracker.getInstance().monthlyServerUsage;
        jArr[3] = usedBytes;
        return jArr;
    }

    public void startPurchaseSubscriptionNativeCallback(int i) {
        // The int argument is ignored, and every call posts the same request.
        this.eventBus.post(new PurchaseRequest());
    }

    /**
     * Exposes only String-valued entries of the StartPageSettings prefs as key-value pairs,
     * skipping other types. It returns null, not an empty array, when those prefs are null.
     */
    public Pair[] loadStorageNativeCallback() {
        SharedPreferences sharedPreferences = ((StartPageSettings) delegate).prefs;
        if (sharedPreferences == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : sharedPreferences.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                arrayList.add(new Pair((String) entry.getKey(), (String) entry.getValue()));
            }
        }
        return (Pair[]) arrayList.toArray(new Pair[arrayList.size()]);
    }

    public void removeStorageItemNativeCallback(String str) {
        StartPageSettings startPageSettings = (StartPageSettings) delegate;
        SharedPreferences.Editor edit = startPageSettings.prefs.edit();
        // apply writes to disk asynchronously, but the removal is visible in memory at once.
        edit.remove(str).apply();
    }

    public void removeAllStorageItemsNativeCallback() {
        ((StartPageSettings) delegate).prefs.edit().clear().apply();
    }

    /**
     * Stores the value as a String, which is the only type loadStorageNativeCallback reads back.
     */
    public void setStorageItemNativeCallback(String str, String str2) {
        StartPageSettings startPageSettings = (StartPageSettings) delegate;
        SharedPreferences.Editor edit = startPageSettings.prefs.edit();
        edit.putString(str, str2);
        edit.apply();
    }

    public Theme[] getBuiltinThemesNativeCallback() {
        StartPageSettings startPageSettings = (StartPageSettings) delegate;
        ThemeMode colorTheme = AppData.preferences.getColorTheme();
        Context context = startPageSettings.context;
        // Only a light and a dark theme are offered. Light is marked Applied when the mode is
        // DEFAULT, and dark when it is DARK. Any other mode leaves both as Default.
        Theme.State state = colorTheme == ThemeMode.DEFAULT ? Theme.State.Applied : Theme.State.Default;
        Context context2 = startPageSettings.context;
        return new Theme[]{new Theme("light", context.getString(R.string.theme_light_name), null, state), new Theme("dark", context2.getString(R.string.theme_dark_name), null, colorTheme == ThemeMode.DARK ? Theme.State.Applied : Theme.State.Default)};
    }

    public ThemeDetail getThemeDetailNativeCallback(String str) {
        return null;
    }

    public boolean clickFBAdNativeCallback(String str) {
        return false;
    }

    public boolean removeFBAdNativeCallback(String str) {
        return false;
    }

    public boolean downloadThemeNativeCallback(String str) {
        return false;
    }

    /**
     * Returns the new folder's id, or -1 when there is no store. The -1 passed to saveFolder fills
     * the id slot that editBookmarkFolderNativeCallback fills with an existing id.
     */
    public int addBookmarkFolderNativeCallback(int i, String str) {
        BookmarkExporter bookmarks = AppData.bookmarks;
        BookmarkDatabase database = bookmarks.store;
        int folderId = -1;
        if (database != null) {
            folderId = database.saveFolder(i, -1, str);
            // Resetting the counter before assignFolderIds(0, 1) renumbers folders from the start.
            // Move and remove repeat the same two steps after changing the tree.
            database.folderIdCounter = 0;
            database.assignFolderIds(0, 1);
            bookmarks.syncTracker.notifyChanged();
        }
        return folderId;
    }

    public int addBookmarkNativeCallback(int i, String str, String str2) {
        // The arguments are reordered: str2 goes first and str second. The -1 fills the id slot,
        // which editBookmarkNativeCallback uses for the bookmark being edited.
        return AppData.bookmarks.saveBookmark(str2, str, "", i, -1, false);
    }

    public void editBookmarkFolderNativeCallback(int i, String str) {
        // Reads the parent before the store null check below, so the folder keeps its current
        // parent.
        int parentId = AppData.bookmarks.store.getParentId(i);
        BookmarkExporter bookmarks = AppData.bookmarks;
        BookmarkDatabase database = bookmarks.store;
        if (database != null) {
            database.saveFolder(parentId, i, str);
            // Unlike add, move and remove, folders are renumbered here only when the id is -1.
            if (i == -1) {
                database.folderIdCounter = 0;
                database.assignFolderIds(0, 1);
            }
            bookmarks.syncTracker.notifyChanged();
        }
    }

    public void editBookmarkNativeCallback(int i, String str, String str2) {
        // The parent is looked up and passed back, so editing changes only title and URL and never
        // moves the bookmark.
        int parentId = AppData.bookmarks.store.getParentId(i);
        AppData.bookmarks.saveBookmark(str2, str, "", parentId, i, false);
    }

    /**
     * Returns every folder row from queryFolders, with is_folder read per row, building nodes the
     * same way as getBookmarksNativeCallback.
     */
    public BookmarkNode[] getBookmarkFoldersNativeCallback() {
        Cursor queryFolders = AppData.bookmarks.store.queryFolders();
        BookmarkNode[] bookmarkNodeArr = new BookmarkNode[queryFolders.getCount()];
        int i = 0;
        while (queryFolders.moveToNext()) {
            BookmarkNode bookmarkNode;
            String string = queryFolders.getString(queryFolders.getColumnIndex("url"));
            String string2 = queryFolders.getString(queryFolders.getColumnIndex("title"));
            int i2 = queryFolders.getInt(queryFolders.getColumnIndex("_id"));
            int i3 = queryFolders.getInt(queryFolders.getColumnIndex("parent_id"));
            if (queryFolders.getInt(queryFolders.getColumnIndex("is_folder")) == 1) {
                bookmarkNode = new BookmarkNode(i2, i3, true, string2, string, string, "");
            } else {
                bookmarkNode = new BookmarkNode(i2, i3, false, string2, string, string, "");
            }
            bookmarkNodeArr[i] = bookmarkNode;
            i++;
        }
        queryFolders.close();
        return bookmarkNodeArr;
    }

    public void moveBookmarksNativeCallback(int i, int[] iArr) {
        BookmarkExporter bookmarks = AppData.bookmarks;
        BookmarkDatabase database = bookmarks.store;
        if (database != null) {
            database.moveToFolder(i, iArr);
            database.folderIdCounter = 0;
            database.assignFolderIds(0, 1);
            bookmarks.syncTracker.notifyChanged();
        }
    }

    public void removeBookmarksNativeCallback(int[] iArr) {
        // Widens each int id to long, as deleteBookmarks takes a long array.
        long[] jArr = new long[iArr.length];
        for (int i = 0; i < iArr.length; i++) {
            jArr[i] = iArr[i];
        }
        BookmarkExporter bookmarks = AppData.bookmarks;
        BookmarkDatabase database = bookmarks.store;
        if (database != null) {
            database.deleteBookmarks(jArr);
            database.folderIdCounter = 0;
            database.assignFolderIds(0, 1);
            bookmarks.syncTracker.notifyChanged();
        }
    }

    public ReadingListNode[] getReadingListNativeCallback(long j, int i) {
        // A j of 0 returns the newest i items. Otherwise only items strictly older than j are
        // returned, so passing the oldest time from one page fetches the next.
        Cursor query = AppData.readingList.helper.getReadableDatabase().query("reading_list", new String[]{"_id", "title", "url", "time", "read"}, j == 0 ? null : "time<?", j == 0 ? null : new String[]{String.valueOf(j)}, null, null, "time DESC", String.valueOf(i));
        ReadingListNode[] readingListNodeArr = new ReadingListNode[query.getCount()];
        int i2 = 0;
        while (query.moveToNext()) {
            ReadingListNode readingListNode = new ReadingListNode();
            readingListNode.id = query.getInt(query.getColumnIndex("_id"));
            readingListNode.title = query.getString(query.getColumnIndex("title"));
            readingListNode.url = query.getString(query.getColumnIndex("url"));
            readingListNode.time = query.getLong(query.getColumnIndex("time"));
            readingListNode.read = query.getInt(query.getColumnIndex("read")) != 0;
            readingListNodeArr[i2] = readingListNode;
            i2++;
        }
        query.close();
        return readingListNodeArr;
    }

    public void deleteReadingListUntilNativeCallback(long j) {
        // Uses time <= j, an inclusive bound, unlike the strict bound used for paging above.
        AppData.readingList.helper.getWritableDatabase().delete("reading_list", "time<=?", new String[]{String.valueOf(j)});
    }

    public void deleteReadingListNativeCallback(int i) {
        AppData.readingList.helper.getWritableDatabase().delete("reading_list", "_id=?", new String[]{String.valueOf(i)});
    }

    public void updateReadingListNativeCallback(int i, boolean z) {
        SQLiteDatabase writableDatabase = AppData.readingList.helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The read flag is stored as 1 or 0.
        contentValues.put("read", Integer.valueOf(z ? 1 : 0));
        writableDatabase.update("reading_list", contentValues, "_id=?", new String[]{String.valueOf(i)});
    }

    public void exportBookmarksNativeCallback() {
        StartPageSettings startPageSettings = (StartPageSettings) delegate;
        // The export task is posted to the StartPageSettings handler and runs later on its thread,
        // as do both import tasks below.
        startPageSettings.handler.post(new ExportBookmarksTask(startPageSettings));
    }

    public void exportBookmarksFileNativeCallback() {
        // Runs directly with the current activity instead of going through the handler.
        AppData.bookmarks.exportBookmarks(AppLifecycleController.instance.mCurrentActivity);
    }

    public void importBookmarksNativeCallback() {
        StartPageSettings startPageSettings = (StartPageSettings) delegate;
        startPageSettings.handler.post(new ImportBookmarksTask(startPageSettings));
    }

    public void importBookmarksFileNativeCallback() {
        StartPageSettings startPageSettings = (StartPageSettings) delegate;
        startPageSettings.handler.post(new ImportBookmarksFileTask(startPageSettings));
    }

    public void sortBookmarksNativeCallback(int i, int[] iArr) {
        BookmarkExporter bookmarks = AppData.bookmarks;
        BookmarkDatabase database = bookmarks.store;
        if (database != null) {
            // The new child order for folder i is written without the renumbering step the other
            // tree edits use.
            database.reorderChildren(i, iArr);
            bookmarks.syncTracker.notifyChanged();
        }
    }

    public String[] getSupportedSearchEnginesNativeCallback() {
        ArrayList arrayList = null;
        SearchEngineList searchEngineList = AppData.searchEngines;
        synchronized (searchEngineList.searchEngines) {
            arrayList = searchEngineList.searchEngines;
        }
        // Flattens the engines into id and name pairs, so n engines give 2n entries: [id0, name0,
        // id1, name1, ...].
        String[] strArr = new String[(arrayList.size() * 2)];
        for (int i = 0; i < arrayList.size(); i++) {
            String str = (String) arrayList.get(i);
            strArr[i * 2] = SearchEngineList.getValue(str, "id");
            strArr[(i * 2) + 1] = SearchEngineList.getValue(str, "name");
        }
        return strArr;
    }

    /**
     * i is a bit mask, and each set bit clears one kind of data. For example, 5 clears history and
     * the group under bit 4. For bits 2, 4, 16 and 64, work needing the server runs now when
     * connected, and otherwise sets a pending flag instead.
     */
    public void clearBrowserDataNativeCallback(int i) {
        if ((i & 1) != 0) {
            AppLifecycleController.instance.mHandler.post(new ClearHistoryTask());
            DatabaseHolder.clearHistories(0L);
            // Setting this flag stops getMostVisitedSitesNativeCallback from padding results with
            // speed-dial defaults from now on.
            AppData.preferences.saveBoolean("ever_clear_most_visited_history", true);
            BookmarkExporter bookmarks = AppData.bookmarks;
            bookmarks.store.clearHistory();
            bookmarks.syncTracker.notifyChanged();
            bookmarks.taskRunner.clear();
        }
        if ((i & 2) != 0) {
            BrowserClient browserClient = BrowserClient.sInstance;
            if (browserClient.isConnectedToServer()) {
                browserClient.d();
            } else {
                browserClient.mPendingDataClear = true;
            }
        }
        if ((i & 4) != 0) {
            BrowserClient browserClient = BrowserClient.sInstance;
            if (browserClient.isConnectedToServer()) {
                browserClient.e();
            } else {
                browserClient.mPendingReset = true;
            }
            SearchSuggestionManager suggestionManager = SearchSuggestionManager.getInstance();
            // Cached search suggestions are cleared right away, whether or not the server call was
            // deferred.
            suggestionManager.suggestions.clear();
        }
        if ((i & 8) != 0) {
            BrowserClient.sInstance.clearPasswords();
        }
        if ((i & 0x10) != 0) {
            BrowserClient browserClient = BrowserClient.sInstance;
            if (browserClient.isConnectedToServer()) {
                browserClient.csp();
            } else {
                browserClient.mPendingCsp = true;
            }
        }
        if ((i & 0x20) != 0) {
            BrowserClient.sInstance.clearAutocompleteDataOrDefer();
        }
        if ((i & 0x40) != 0) {
            BrowserClient browserClient = BrowserClient.sInstance;
            if (browserClient.isConnectedToServer()) {
                browserClient.cd2ct();
            } else {
                browserClient.mPendingClientInfo = true;
            }
            // The local closed-tab list is emptied right away, even when the server calls are only
            // flagged as pending.
            browserClient.closedTabs.clear();
            BrowserClient browserClient2 = BrowserClient.sInstance;
            if (browserClient2.isConnectedToServer()) {
                browserClient2.cat();
            } else {
                browserClient2.mPendingCat = true;
            }
        }
        // Posted once after all bits are handled, even when i is 0.
        this.eventBus.post(new ClearDataEvent());
    }

    public Map<String, String> getAllSettingsNativeCallback() {
        StartPageSettings startPageSettings = (StartPageSettings) delegate;
        // A TreeMap returns the settings sorted by key, with one entry for each setting AppUtils
        // lists.
        TreeMap treeMap = new TreeMap();
        for (int setting : AppUtils._values()) {
            String settingKey = AppUtils.getSettingKey(setting);
            treeMap.put(settingKey, startPageSettings.getSettingValue(settingKey));
        }
        Object string;
        // The color theme maps ordinal 0 to the light name and 1 to the dark name. Any other mode
        // stores an empty theme title.
        switch (AppData.preferences.getColorTheme().ordinal()) {
            case 0:
                string = startPageSettings.context.getString(R.string.theme_light_name);
                break;
            case 1:
                string = startPageSettings.context.getString(R.string.theme_dark_name);
                break;
            default:
                string = "";
                break;
        }
        treeMap.put("themeTitle", string);
        return treeMap;
    }

    public void removeFbAdNativeCallback(int i) {
        // Only prints a marker, and the int argument is unused.
        System.out.println(">>>>nativeRemoveFbAd");
    }

    @CalledByNative
    public void getImage(String str, int i, final int i2) {
        FbAdCallback fbAdCallback = delegate;
        // Native image kinds 0, 1 and 2 are remapped to 1, 2 and 3. Any other kind throws
        // IllegalArgumentException before any work starts.
        switch (i) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 2;
                break;
            case 2:
                i = 3;
                break;
            default:
                throw new IllegalArgumentException(EnumUtils.concat("Unsupported value - ", i));
        }
        final StartPageSettings startPageSettings = (StartPageSettings) fbAdCallback;
        // Both asynchronous paths subscribe with this callback and a second handler built from the
        // same id i2, so the reply can be matched to its request.
        ImageCallback r0 = new ImageCallback(i2);
        if (i == 1) {
            String faviconUrl = AppData.bookmarks.store.getFaviconUrl(str);
            FaviconSource faviconSource = new FaviconSource(str, faviconUrl);
            Mapper hook = RxJavaPlugins.singleHook;
            // If a global single hook is installed it may wrap the favicon source. Otherwise the
            // raw source is used.
            EventStream.Source source = hook != null ? (EventStream.Source) hook.apply(faviconSource) : faviconSource;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            TimeoutScheduler scheduler = Schedulers.getInstance().computation;
            TimeoutFallback timeoutFallback = new TimeoutFallback();
            FallbackSource fallbackSource = new FallbackSource(timeoutFallback);
            BitmapHolder fallbackTask = new BitmapHolder<>(fallbackSource);
            // The favicon source gets a 5000 ms timeout on the computation scheduler, with the
            // fallback holder's onSubscribe given to the timeout operator.
            TimeoutOperator timeoutSource = new TimeoutOperator<>(source, 5000L, unit, scheduler, fallbackTask.onSubscribe);
            new BitmapHolder<>(timeoutSource).subscribe(new ImageLoadTask(i2), r0);
        } else if (i == 2) {
            // Thumbnails are loaded by the bookmark task runner with the same 5000 ms limit.
            AppData.bookmarks.taskRunner.load(str).timeout(5000L, TimeUnit.MILLISECONDS).subscribe(new ThumbnailCallback(i2), r0);
        } else if (i == 3) {
            try {
                // str is treated as an asset path. The file is read and sent at once on the
                // calling thread, always typed image/png.
                InputStream open = startPageSettings.context.getResources().getAssets().open(str);
                byte[] bArr = new byte[open.available()];
                open.read(bArr);
                open.close();
                // If reading throws IOException, it is swallowed and nothing is sent for i2.
                instance.sendImage(i2, bArr, "image/png");
            } catch (IOException e) {
            }
        } else {
            instance.sendImage(i2, new byte[0], "");
        }
    }

    @CalledByNative
    public void requestFBAd(long j) {
        // The long argument is ignored, and the request is passed to the delegate's
        // onFbAdRequested.
        delegate.onFbAdRequested();
    }
}
