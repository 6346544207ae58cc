/*
 * Lifecycle controller that ties together the browser client, start-page content, tutorials,
 * first-run dialogs and tab restore for the whole app. initNative builds the shared AppData stores
 * and migrates old preferences. createBrowserClient relies on AppData.searchEngines from
 * initNative, so initNative must run before it. Pivot data then reaches onPivotDataChanged, which
 * starts PivotUpdateTask to apply pushed bookmarks and check for a newer start page. Two two-slot
 * flag arrays act as latches: one gates the search engine selector and the other gates a single
 * relay request. The activity callbacks create the tab manager, attach start-page listeners,
 * replay pending dialogs and restore tabs.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.WebView;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.MultiResultCallback;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.tutorials.WelcomeTutorialDialogFragment;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.crashReport.CrashReportManager;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.EngineConfig;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;
import com.fenvoro.lemonade.RelayFetcher;
import com.fenvoro.puffinPlus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class AppController extends AppLifecycleController implements BrowserClient.PivotDataListener {
    public static final int CLASS_INIT = 0;
    /**
     * Created by the first MultiTabActivity to reach onActivityCreated and kept afterwards. While
     * it is null, listeners are neither registered nor removed.
     */
    public StartPageSettings tabManager;
    /**
     * Cleared by the first MultiTabActivity start. Only that start runs the low-space check and
     * passes crash detection into restoreTabs.
     */
    public boolean firstStart = true;
    /**
     * -1 means unset. handleShowTabIntent copies tab_expired_time from the launching intent, and
     * onActivityCreated pushes any other value into each new MultiTabActivity.
     */
    public long tabExpiredTime = -1;
    /**
     * The server named by the launch intent; null until initNative saves it or restores the saved
     * one.
     */
    public String serverAddress;
    /**
     * Read back at the end of initNative from the BdebugConnection preference, which is true only
     * when the debugConnection string preference equals "yes".
     */
    public boolean debugConnection;
    /**
     * Shared by all activities, so a tutorial or dialog begun in one activity can be replayed when
     * another MultiTabActivity starts.
     */
    public final TutorialState tutorialState = new TutorialState();
    /**
     * Latch for onTutorialFlagSet. Slot 0 marks the tutorial step as skipped or not needed, and
     * slot 1 marks pivot data as received. The selector check runs once both are true.
     */
    public final boolean[] uiReadyFlags = {false, false};
    /**
     * Latch for onJuryFlagSet. Slot 0 is set on a successful client connection, and slot 1 when
     * onTutorialFlagSet decides not to show the selector.
     */
    public final boolean[] juryReadyFlags = {false, false};

    /**
     * checked and welcomeTutorial hold what was read from preferences. tutorialEnabled and
     * tutorialListener are set once the tutorial is to be shown. dialogShowing with
     * dismissListener, and pendingBanner with pendingAction, are read by onActivityStarted to
     * re-show those dialogs.
     */
    public final class TutorialState {
        public boolean checked;
        public boolean dialogShowing;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean pendingBanner;
        public JuryDialogAction pendingAction;
        public boolean tutorialEnabled;
        public WelcomeTutorialCallback tutorialListener;
        public boolean welcomeTutorial;
    }

    public AppController(Context context) {
        super(context);
    }

    @Override
    public final BrowserClient.BookmarkHandler createClientCallback() {
        return new BrowserContext(this.mContext, this, this.mMediaSessionManager) {
            @Override
            public final boolean onBookmarkImport(String str) {
                BookmarkExporter bookmarkExporter = AppData.bookmarks;
                // getClass throws a NullPointerException here if AppData.bookmarks has not yet
                // been created by initNative.
                bookmarkExporter.getClass();
                new BookmarkImportTask(bookmarkExporter, str).execute(new Void[0]);
                return true;
            }

            @Override
            public final void onBookmarkExport() {
                new AsyncTask<Void, Void, String>() {
                    @Override // android.os.AsyncTask
                    public final String doInBackground(Void[] voidArr) {
                        return AppData.bookmarks.toXmlString();
                    }

                    @Override // android.os.AsyncTask
                    public final void onPostExecute(String str) {
                        AppController.this.mBrowserClient.rbe(str);
                    }
                }.execute(new Void[0]);
            }
        };
    }

    @Override
    public final EngineConfig createEngineConfig() {
        return new StringUtils();
    }

    public StartPageSettings createTabManager() {
        throw null;
    }

    @Override
    public final void onClientConnected(boolean z) {
        super.onClientConnected(z);
        if (z) {
            onJuryFlagSet(0);
        }
        // reset_np_date defaults to true, so the first connection posts one ClearHistoryEvent and
        // then stores false, which makes later connections skip it.
        if (AppData.preferences.prefs.getBoolean("reset_np_date", true)) {
            SearchSuggestionManager.getInstance().handler.post(new ClearHistoryEvent());
            AppData.preferences.saveBoolean("reset_np_date", false);
        }
        SearchSuggestionManager searchSuggestionManager = SearchSuggestionManager.getInstance();
        // Suggestions are saved on the manager's own handler, and only while the manager is
        // enabled.
        if (searchSuggestionManager.enabled) {
            searchSuggestionManager.handler.post(new SearchSuggestionSaver(searchSuggestionManager));
        }
    }

    @Override
    public final void onPivotDataChanged() {
        onTutorialFlagSet(1);
        new PivotUpdateTask().execute(new Void[0]);
    }

    /**
     * Each slot can be set only once, because a repeated call returns early. The request is
     * therefore sent at most once per controller, when the second slot turns true. For example,
     * onJuryFlagSet(0) alone leaves {true, false} and sends nothing; a later onJuryFlagSet(1)
     * completes the pair and issues the GET carrying the device id.
     */
    public final void onJuryFlagSet(int i) {
        boolean[] zArr = this.juryReadyFlags;
        if (zArr[i]) {
            return;
        }
        zArr[i] = true;
        if (zArr[0] && zArr[1]) {
            new RelayFetcher("https://jury.vendor.example/api/jury.php?did=" + LemonUtilities.getDeviceId(), "GET", null, null, new MultiResultCallback(1, this));
        }
    }

    @Override // unnamed.AppLifecycleController
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (this.tabManager == null && (activity instanceof MultiTabActivity)) {
            new WebView(this.mContext).destroy();
        }
        super.onActivityCreated(activity, bundle);
        if (this.tabManager == null && (activity instanceof MultiTabActivity)) {
            this.tabManager = createTabManager();
            StartPageStore startPageStore = new StartPageStore(this.mContext);
            File chestnutDir = startPageStore.getDirectory("chestnut");
            File pivotDir = startPageStore.getDirectory("chestnut_pivot");
            // Both the installed start page and the downloaded one report a version, and the
            // comparison below keeps whichever is higher.
            int chestnutVersion = StartPageStore.readVersion(chestnutDir);
            int pivotVersion = StartPageStore.readVersion(pivotDir);
            // a newer downloaded start page replaces the current one
            if (pivotVersion > chestnutVersion) {
                // The installed directory is deleted first so the downloaded directory can be
                // renamed into its place. For example, installed 3 and downloaded 5 leaves
                // chestnutVersion at 5.
                LemonUtilities.deleteRecursively(chestnutDir);
                pivotDir.renameTo(chestnutDir);
                chestnutVersion = pivotVersion;
            }
            // When the start page bundled with the app is at least as new as the installed one, an
            // empty path is passed; otherwise the installed directory's absolute path is passed.
            // For example, bundled 5 with installed 5 gives the empty path, while bundled 4 with
            // installed 5 gives the directory.
            String iconDirCachePath = startPageStore.getBundledVersion() >= chestnutVersion ? "" : chestnutDir.getAbsolutePath();
            StartPageSettings startPageSettings = this.tabManager;
            // ChestnutClient is process-wide. Its delegate and cache path are set only when no
            // instance exists yet, so an existing client keeps its own.
            if (ChestnutClient.instance == null) {
                ChestnutClient.delegate = startPageSettings;
                ChestnutClient.instance = new ChestnutClient(this.mContext, iconDirCachePath);
            }
            // The client's session token is given to HostConfig.update while a temporary WebView
            // exists, and that WebView is destroyed afterwards.
            String host = ChestnutClient.getSessionToken();
            int i = HostConfig.CLASS_INIT;
            WebView webView = new WebView(this.mContext);
            HostConfig.update(host);
            webView.destroy();
        }
        StartPageSettings startPageSettings2 = this.tabManager;
        // Activities that implement the listener interface are registered with the tab manager
        // here and removed in onActivityDestroyed. The two calls must stay paired.
        if (startPageSettings2 != null && (activity instanceof StartPageSettings.Listener)) {
            startPageSettings2.listeners.addObserver((StartPageSettings.Listener) activity);
        }
        if (activity instanceof MultiTabActivity) {
            long j = this.tabExpiredTime;
            // Only a stored value other than -1 overrides the activity's own zombie tab age.
            if (j != -1) {
                ((MultiTabActivity) activity).zombieTabAgeSeconds = j;
            }
        }
    }

    @Override // unnamed.AppLifecycleController
    public final void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        StartPageSettings startPageSettings = this.tabManager;
        if (startPageSettings != null && (activity instanceof StartPageSettings.Listener)) {
            startPageSettings.listeners.removeObserver((StartPageSettings.Listener) activity);
        }
    }

    @Override // unnamed.AppLifecycleController
    public final void onActivityStarted(Activity activity) {
        if (!this.mStartedActivities.contains(activity) && (activity instanceof MultiTabActivity)) {
            MultiTabActivity multiTabActivity = (MultiTabActivity) activity;
            TutorialState tutorialState = this.tutorialState;
            // When a tutorial is already under way, this activity gets its own tutorial fragment
            // unless it already holds one.
            if (tutorialState.tutorialEnabled) {
                boolean z = tutorialState.welcomeTutorial;
                boolean z2 = tutorialState.checked;
                WelcomeTutorialCallback tutorialCallback = tutorialState.tutorialListener;
                if (multiTabActivity.tutorial == null) {
                    WelcomeTutorialDialogFragment welcomeTutorialDialogFragment = new WelcomeTutorialDialogFragment(z, z2, false, tutorialCallback);
                    multiTabActivity.tutorial = welcomeTutorialDialogFragment;
                    androidx.fragment.app.FragmentManager fragmentManager = multiTabActivity.getSupportFragmentManager();
                    // shows the tutorial as a dialog fragment tagged "welcome"
                    welcomeTutorialDialogFragment.show(fragmentManager, "welcome");
                }
            } else {
                // Otherwise the tutorial is decided now. A disable_tutorial extra switches off
                // four hint and tutorial preferences and skips the tutorial.
                Intent intent = activity.getIntent();
                boolean tutorialDisabled;
                if (intent.getExtras() != null && intent.getExtras().getBoolean("disable_tutorial", false)) {
                    AppData.preferences.saveBoolean("VIDEO_FULLSCREEN_HINT", false);
                    AppData.preferences.saveBoolean("welcome_tutorial", false);
                    AppData.preferences.saveBoolean("coach_mark_page", false);
                    AppData.preferences.saveBoolean("mouse_tutorial", false);
                    tutorialDisabled = true;
                } else {
                    tutorialDisabled = false;
                }
                // The tutorial is also skipped in academy, desktop or incognito mode. In every
                // skipped case, slot 0 of the tutorial latch is set so the selector step can go
                // ahead.
                if (!tutorialDisabled && !LemonUtilities.isAcademy() && !LemonUtilities.isDesktop() && !LemonUtilities.isIncognito()) {
                    // welcome_tutorial defaults to true, so it is shown until something stores
                    // false.
                    tutorialState.welcomeTutorial = AppData.preferences.prefs.getBoolean("welcome_tutorial", true);
                    AppData.preferences.getClass();
                    tutorialState.checked = true;
                    if (tutorialState.welcomeTutorial) {
                        TutorialState tutorialState2 = this.tutorialState;
                        tutorialState2.tutorialEnabled = true;
                        tutorialState2.tutorialListener = new WelcomeTutorialCallback(this);
                        // Once enabled, the tutorial is shown on each multi-tab activity in
                        // mPuffinActivities that does not hold one yet.
                        Iterator it = this.mPuffinActivities.iterator();
                        while (it.hasNext()) {
                            PuffinActivity puffinActivity = (PuffinActivity) it.next();
                            if (puffinActivity instanceof MultiTabActivity) {
                                MultiTabActivity multiTabActivity2 = (MultiTabActivity) puffinActivity;
                                boolean z3 = tutorialState.welcomeTutorial;
                                boolean z4 = tutorialState.checked;
                                WelcomeTutorialCallback tutorialCallback2 = tutorialState.tutorialListener;
                                if (multiTabActivity2.tutorial == null) {
                                    WelcomeTutorialDialogFragment welcomeTutorialDialogFragment2 = new WelcomeTutorialDialogFragment(z3, z4, false, tutorialCallback2);
                                    multiTabActivity2.tutorial = welcomeTutorialDialogFragment2;
                                    androidx.fragment.app.FragmentManager fragmentManager2 = multiTabActivity2.getSupportFragmentManager();
                                    welcomeTutorialDialogFragment2.show(fragmentManager2, "welcome");
                                }
                            }
                        }
                    } else {
                        onTutorialFlagSet(0);
                    }
                } else {
                    onTutorialFlagSet(0);
                }
            }
            // Dialogs still open from another activity are replayed, so this activity shows the
            // same search engine selector or jury dialog.
            if (tutorialState.dialogShowing) {
                multiTabActivity.showSearchEngineDialog(tutorialState.dismissListener);
            }
            if (tutorialState.pendingBanner) {
                multiTabActivity.showJuryDialog(tutorialState.pendingAction);
            }
            if (this.firstStart) {
                this.firstStart = false;
                ArrayList<ProxySetting> arrayList = LemonUtilities.savedProxySettings;
                String absolutePath = Environment.getDataDirectory().getAbsolutePath();
                StatFs statFs = new StatFs(absolutePath);
                // Free space in megabytes is available blocks times block size, divided by
                // 1,048,576. The float cast on the block count keeps the product out of int
                // arithmetic. For example, 2,000 blocks of 4,096 bytes gives 8,192,000 / 1,048,576
                // = 7.81, which is below 10, so the warning appears.
                float availableMegabytes = (float) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1.048576E06F;
                String format = String.format(Locale.getDefault(), "%.2f", Float.valueOf(availableMegabytes));
                if (availableMegabytes < 10.0f) {
                    String string = activity.getString(R.string.on_warn_space_limit, new Object[]{format, String.valueOf(10), LemonUtilities.getActivityName()});
                    new android.app.AlertDialog.Builder(activity).setTitle(R.string.low_space_title)
                            .setIcon(android.R.drawable.ic_dialog_alert).setMessage(string)
                            .setPositiveButton(R.string.alert_dialog_ok, null).show();
                }
                multiTabActivity.getClass();
                // Only the first start asks CrashReportManager whether crashes occurred. Later
                // starts call restoreTabs with false for both arguments.
                multiTabActivity.restoreTabs(CrashReportManager.INSTANCE.checkForCrashes(multiTabActivity), true);
            } else {
                multiTabActivity.restoreTabs(false, false);
            }
        }
        super.onActivityStarted(activity);
    }

    /**
     * This uses the same once-per-slot latch as onJuryFlagSet. When both slots are set, the
     * selector is shown only if no engine has been selected, the client's first
     * search_engine_show_initial_selector value is exactly "1", and more than one engine entry
     * exists with at least one containing "id=google". In all other cases, jury slot 1 is set at
     * once.
     */
    public final void onTutorialFlagSet(int i) {
        boolean[] zArr = this.uiReadyFlags;
        if (zArr[i]) {
            return;
        }
        zArr[i] = true;
        boolean showSelector = false;
        if (zArr[0] && zArr[1]) {
            if (!AppData.preferences.prefs.getBoolean("search_engine_selected", false)) {
                String[] qpd = this.mBrowserClient.qpd("search_engine_show_initial_selector");
                if (qpd.length != 0 && qpd[0].equals("1")) {
                    SearchEngineList searchEngineList = AppData.searchEngines;
                    ArrayList<String> engineEntries;
                    // The lock is held only while the list reference is read; the loop below
                    // iterates outside it.
                    synchronized (searchEngineList.searchEngines) {
                        engineEntries = searchEngineList.searchEngines;
                    }
                    // the selector is offered only when several engines include a Google entry
                    if (engineEntries != null && engineEntries.size() > 1) {
                        for (int i2 = 0; i2 < engineEntries.size(); i2++) {
                            if (engineEntries.get(i2).indexOf("id=google") != -1) {
                                showSelector = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (!showSelector) {
                onJuryFlagSet(1);
                return;
            }
            TutorialState tutorialState = this.tutorialState;
            // dialogShowing and dismissListener are stored so that activities started while the
            // selector is open show it too.
            tutorialState.dialogShowing = true;
            DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                @Override // android.content.DialogInterface.OnDismissListener
                public final void onDismiss(DialogInterface dialogInterface) {
                    AppController appController = AppController.this;
                    TutorialState tutorialState2 = appController.tutorialState;
                    tutorialState2.dialogShowing = false;
                    tutorialState2.dismissListener = null;
                    Iterator it = appController.mPuffinActivities.iterator();
                    while (it.hasNext()) {
                        PuffinActivity puffinActivity = (PuffinActivity) it.next();
                        if (puffinActivity instanceof MultiTabActivity) {
                            MultiTabActivity multiTabActivity = (MultiTabActivity) puffinActivity;
                            Dialog dialog = multiTabActivity.searchEngineDialog;
                            if (dialog != null) {
                                dialog.cancel();
                                multiTabActivity.searchEngineDialog = null;
                            }
                        }
                    }
                }
            };
            tutorialState.dismissListener = listener;
            Iterator it = this.mPuffinActivities.iterator();
            while (it.hasNext()) {
                PuffinActivity puffinActivity = (PuffinActivity) it.next();
                if (puffinActivity instanceof MultiTabActivity) {
                    ((MultiTabActivity) puffinActivity).showSearchEngineDialog(tutorialState.dismissListener);
                }
            }
        }
    }

    @Override // unnamed.AppLifecycleController
    public boolean handleShowTabIntent(DispatcherActivity dispatcherActivity) {
        if (super.handleShowTabIntent(dispatcherActivity)) {
            return true;
        }
        Intent intent = dispatcherActivity.getIntent();
        if (intent.getExtras() != null) {
            // If the key is absent, the current value is kept as the default.
            this.tabExpiredTime = intent.getExtras().getLong("tab_expired_time", this.tabExpiredTime);
        }
        if (intent.getAction() != null && intent.getAction().equals(this.mContext.getPackageName() + ".OPEN_DOWNLOAD")) {
            DownloadManager downloadController = AppComponent.instance.downloadManager;
            Bundle extras = intent.getExtras();
            downloadController.getClass();
            boolean z;
            // A cloud download item is opened directly only when the extras carry cloudProvider.
            // Its state and provider are rebuilt from the stored ordinals.
            if (extras != null && extras.containsKey("cloudProvider")) {
                DownloadItem item = new DownloadItem();
                item.status = TransferStatus.fromOrdinal(extras.getInt("state"));
                item.cloudProvider = DownloadRequest.DownloadCategory.fromOrdinal(extras.getInt("cloudProvider"));
                item.path = extras.getString("path");
                item.filename = extras.getString("filename");
                z = downloadController.cloudDownloader.openDownload(item);
            } else {
                z = false;
            }
            if (z) {
                return true;
            }
            // If the cloud open fails or does not apply, the intent becomes a VIEW of the start
            // page's download section and this method calls itself. The new action is no longer
            // OPEN_DOWNLOAD, so the recursion stops after one level. For example, a false
            // incognito extra gives about:startpage/download?incognito=0.
            String url = "about:startpage/download?incognito=" + (intent.getBooleanExtra("incognito", false) ? 1 : 0);
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            return handleShowTabIntent(dispatcherActivity);
        }
        return false;
    }

    @Override // unnamed.AppLifecycleController
    public final void initNative(Intent intent) {
        super.initNative(intent);
        Context context = this.mContext;
        AppPreferences appPreferences = new AppPreferences(context);
        AppData.preferences = appPreferences;
        SharedPreferences sharedPreferences = appPreferences.prefs;
        String string = sharedPreferences.getString("settings_data_savings_mode", null);
        int savingsMode;
        // A missing savings mode means 0, which skips the migration; otherwise the stored name is
        // turned into an ordinal.
        if (string == null) {
            savingsMode = 0;
        } else {
            savingsMode = AppUtils.getSavingsModeOrdinal(string);
        }
        SharedPreferences.Editor editor = AppData.preferences.editor;
        editor.remove("flash_mode");
        editor.apply();
        // migrates the old data savings mode into the image compression settings
        if (savingsMode != 0) {
            switch (EnumUtils.ordinal(savingsMode)) {
                case 0:
                    // The stored level maps slider progress from 0–100 onto 5–90 as progress *
                    // 0.85 + 5, truncated. 66 gives 61.1, stored as 61; the 15 in the next case
                    // gives 17.75, stored as 17.
                    appPreferences.saveInt(66, "image_compression_level_CUSTOM_PROGRESS");
                    appPreferences.saveInt((int) (66 / 100.0f * 85.0f + 5.0f), "image_compression_level");
                    AppData.preferences.setImageCompressionOccasion(3);
                    AppData.preferences.setFlashQuality(2);
                    break;
                case 1:
                    appPreferences.saveInt(15, "image_compression_level_CUSTOM_PROGRESS");
                    appPreferences.saveInt((int) (15 / 100.0f * 85.0f + 5.0f), "image_compression_level");
                    AppData.preferences.setImageCompressionOccasion(4);
                    AppData.preferences.setFlashQuality(1);
                    break;
                case 2:
                    int i5 = AppData.preferences.prefs.getInt("image_compression_occasion", 2);
                    // This case changes settings only when the current occasion maps to 2, and it
                    // leaves a flash quality of 1 or 3 unchanged.
                    if (EnumUtils.values(4)[i5] == 2) {
                        AppData.preferences.setImageCompressionOccasion(3);
                        if (AppData.preferences.getFlashQuality() != 1 && AppData.preferences.getFlashQuality() != 3) {
                            AppData.preferences.setFlashQuality(2);
                        }
                    }
                    break;
            }
            // Clearing the old key means the migration runs only once.
            appPreferences.saveString("settings_data_savings_mode", null);
        }
        int i6 = sharedPreferences.getInt("image_compression_occasion", 2);
        // The occasion preference defaults to 2. Compression is enabled unless that occasion maps
        // to 1.
        appPreferences.saveBoolean("enable_image_compression", EnumUtils.values(4)[i6] != 1);
        appPreferences.saveBoolean("BdebugConnection", sharedPreferences.getString("debugConnection", "").equals("yes"));
        if (sharedPreferences.getString("new_tab_mode", "START_PAGE").equals("SPEED_DIAL")) {
            appPreferences.saveString("new_tab_mode", EnumNames.openTabModeName(2));
        }
        // These stores must exist before createBrowserClient, which registers
        // AppData.searchEngines as a pivot listener.
        AppData.searchEngines = new SearchEngineList();
        AppData.database = new DatabaseHolder(context, LemonUtilities.getSharedInstance().getDatabasePath());
        AppData.bookmarks = new BookmarkExporter(context);
        AppData.readingList = new ReadingListStore(context);
        DownloadManager downloadManager = new DownloadManager(context);
        // handleShowTabIntent later reaches the download manager through AppComponent.instance.
        AppComponent.instance = new AppComponent(downloadManager, downloadManager.cloudDownloader);
        if (LemonUtilities.getSharedInstance().isAcademy()) {
            AppData.syncService = new SyncService(context);
        }
        BillingEvents.iconTypeface = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        String str = this.serverAddress;
        // A server supplied by the launch intent is saved; without one, the saved server, or an
        // empty string, is restored.
        if (str != null) {
            AppData.preferences.saveString("server", str);
        } else {
            this.serverAddress = AppData.preferences.prefs.getString("server", "");
        }
        this.debugConnection = AppData.preferences.prefs.getBoolean("BdebugConnection", false);
    }

    @Override // unnamed.AppLifecycleController
    public void createBrowserClient() {
        // mBrowserClient exists only after the base call, so the three pivot listeners are
        // registered after it.
        super.createBrowserClient();
        this.mBrowserClient.addPivotListener(this);
        this.mBrowserClient.addPivotListener(AppData.searchEngines);
        this.mBrowserClient.addPivotListener(SearchTagManager.getInstance());
    }

    /**
     * Applies pushed bookmarks in the background and posts PushBookmarkFinished to the main
     * handler. It then starts a start-page download when the server reports a newer version and
     * supplies both a URL and a checksum.
     */
    public class PivotUpdateTask extends AsyncTask<Void, Void, Void> {
        public PivotUpdateTask() {
        }

        @Override // android.os.AsyncTask
        public final Void doInBackground(Void[] voidArr) {
            AppLifecycleController appLifecycleController = AppController.this;
            String[] qpd = appLifecycleController.mBrowserClient.qpd("push_bookmark");
            String[] qpd2 = appLifecycleController.mBrowserClient.qpd("push_bookmark_version");
            int i = 0;
            // Only a non-empty first push_bookmark_version value is parsed; otherwise the bookmark
            // step is skipped.
            String version = qpd2.length > 0 ? qpd2[0] : null;
            if (version != null && !version.isEmpty()) {
                int parseInt = Integer.parseInt(version);
                // pushed bookmarks replace the speed dials only when their version is newer
                if (AppData.preferences.prefs.getInt("pushBookmarkVersion", 0) == 0
                        || AppData.preferences.prefs.getInt("pushBookmarkVersion", 0) < parseInt) {
                    AppData.preferences.saveInt(parseInt, "pushBookmarkVersion");
                    BookmarkExporter bookmarkExporter = AppData.bookmarks;
                    BookmarkDatabase bookmarkDatabase = bookmarkExporter.store;
                    if (bookmarkDatabase != null) {
                        // Existing speed dials are cleared, and the sync tracker marked dirty,
                        // before the pushed entries are saved.
                        bookmarkDatabase.clearSpeedDials();
                        bookmarkExporter.syncTracker.markDirty();
                    }
                    while (i < qpd.length) {
                        // Each entry is a set of tab-separated key=value pairs. Splitting with a
                        // limit of 2 keeps any further "=" inside the value, so "url=page?x=1"
                        // yields "page?x=1". Unknown keys are ignored, and missing keys stay
                        // empty.
                        String[] split = qpd[i].split("\t");
                        String str = "";
                        String str2 = str;
                        String str3 = str2;
                        for (int i2 = 0; i2 < split.length; i2++) {
                            String[] split2 = split[i2].split("=", 2);
                            if (split2[0].equals("title")) {
                                str3 = split2[1];
                            } else if (split2[0].equals("url")) {
                                str = split2[1];
                            } else if (split2[0].equals("icon")) {
                                str2 = split2[1];
                            }
                        }
                        AppData.bookmarks.saveBookmark(str, str3, str2, 0, -1, true);
                        i++;
                    }
                }
            }
            appLifecycleController.mHandler.post(new PushBookmarkFinished(this));
            StartPageStore startPageStore = new StartPageStore(appLifecycleController.mContext);
            // The current version is the larger of the installed and bundled ones. For example,
            // with installed 3 and bundled 4, a server version of 5 starts a download and 4 does
            // not.
            int a2 = Math.max(StartPageStore.readVersion(startPageStore.getDirectory("chestnut")), startPageStore.getBundledVersion());
            String[] qpd3 = BrowserClient.sInstance.qpd("startpage_version");
            if (qpd3.length != 0 && a2 < Integer.valueOf(qpd3[0]).intValue()) {
                String[] qpd4 = BrowserClient.sInstance.qpd("startpage_download_url");
                // Without a download URL or a checksum, the task ends without downloading
                // anything.
                if (qpd4.length == 0) {
                    return null;
                }
                String str4 = qpd4[0];
                String[] qpd5 = BrowserClient.sInstance.qpd("startpage_checksum");
                if (qpd5.length == 0) {
                    return null;
                }
                new StartPageDownloadTask(startPageStore, str4, qpd5[0]).execute(new Void[0]);
                return null;
            }
            return null;
        }
    }
}
