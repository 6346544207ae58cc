/*
 * Hosts the browser's tabbed main screen: it builds the main view and tab manager, routes key
 * presses, intents, bus events and dialogs into tab actions, and persists or restores tabs across
 * process restarts. Lifecycle callbacks move activityState from 1 to 7, and work that arrives
 * while the activity is stopped (a new intent, a fragment to show, an orientation change) is
 * parked in fields and replayed in onStart. A fragment back stack on the global view layers
 * editors over the current page; while it or a dialog is showing, the page's focus and the
 * back-stack controller are switched off, and they come back when the stack empties or the dialog
 * is dismissed. Registration is paired across callbacks: the event bus in onStart/onStop, the
 * sensor and client observer in onResume/onPause, and input-device, pivot and freemium listeners
 * in onCreate/onDestroy.
 */
package com.fenvoro.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Pair;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.DebugSettingsDialog;
import com.fenvoro.app.settings.SettingsDialog;
import com.fenvoro.app.tutorials.CoachMarkDialog;
import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.flashtheater.FlashTheaterViewContainer;
import com.fenvoro.lemonade.TabHost;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import unnamed.PermissionHelper;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.RelayFetcher;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.chromium.base.ThreadUtils;
import org.chromium.ui.DropdownPopupWindow;

import unnamed.AppComponent;
import unnamed.ReadingListDao;
import unnamed.TabCreatedEvent;
import unnamed.FullscreenController;
import unnamed.StringUtils;
import unnamed.BaseFragment;
import unnamed.TabSelectedEvent;
import unnamed.AllTabsDialog;
import unnamed.PageResolver;
import unnamed.ThemeChangeEvent;
import unnamed.BookmarkImportTask;
import unnamed.LifecycleEvent;
import unnamed.BookmarkExporter;
import unnamed.ShowAllTabsEvent;
import unnamed.TabManagerTask;
import unnamed.EnumUtils;
import unnamed.AppPreferences;
import unnamed.ContentContainerView;
import unnamed.KeyboardState;
import unnamed.PageDelegateImpl;
import unnamed.SubscriptionEvent;
import unnamed.AppData;
import unnamed.ObserverRegistry;
import unnamed.ConfigResolver;
import unnamed.RefreshEvent;
import unnamed.LoadUrlTask;
import unnamed.MainViewController;
import unnamed.ShowSettingsEvent;
import unnamed.SessionRefreshTask;
import unnamed.OpenUrlEvent;
import unnamed.UploadPageTask;
import unnamed.SensorMonitor;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ChestnutMenuEvent;
import unnamed.MultiTabHost;
import unnamed.PageActionTask;
import unnamed.BookmarksChangedEvent;
import unnamed.PageCommandTask;
import unnamed.SearchEngineList;
import unnamed.AppFragmentManager;
import unnamed.PageRequestTask;
import unnamed.EnumNames;
import unnamed.ResumeUiTask;
import unnamed.QuickControlBar;
import unnamed.SearchSuggestionManager;
import unnamed.JuryReplyCallback;
import unnamed.ZombieTabDialogDismissListener;
import unnamed.StartPageSettings;
import unnamed.SendLogTask;
import unnamed.DataUsageTracker;
import unnamed.GlobalViewLayoutListener;
import unnamed.ClearDataEvent;
import unnamed.SystemUiVisibilityListener;
import unnamed.ChestnutPageTab;
import unnamed.AddShortcutEvent;
import unnamed.ReadingListClickListener;
import unnamed.LogOverlayView;
import unnamed.EditBookmarkEvent;
import unnamed.OrientationEvent;
import unnamed.FragmentRef;
import unnamed.MemoryTrimTask;
import unnamed.EditUrlEvent;
import unnamed.UiEvent;
import unnamed.AddBookmarkEvent;
import unnamed.ThemeMode;
import unnamed.KeyedMap;
import unnamed.ExitEvent;
import unnamed.AddToReadingListEvent;
import unnamed.ReadingListStore;

/**
 * Abstract base for the main browser activity; a subclass only supplies getThemeResId, which
 * onCreate and onPageChanged apply. The activity passes itself to the tab manager, the sensor
 * monitor, the input manager, the fragment manager and every dialog it opens, so each of the
 * implemented listener interfaces has a callback below.
 */
public abstract class MultiTabActivity extends PuffinActivity
        implements SensorMonitor.Callback, FragmentManager.OnBackStackChangedListener,
        InputManager.InputDeviceListener, StartPageSettings.Listener,
        BrowserClient.PivotDataListener, MultiTabHost,
        DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    public static final int NO_FLAGS = 0;

    /**
     * Set by the first unhandled back press and cleared by a delayed runnable 2000 ms later; a
     * second press inside that window sends the task to the back.
     */
    public boolean backPressedOnce;

    /**
     * Registered with its sensor in onResume and unregistered in onPause, so motion callbacks
     * arrive only while the activity is in the foreground.
     */
    public SensorMonitor orientationListener;

    public MainViewController viewController;

    public MainView mainView;

    /**
     * Index into the ids array built in showSearchEngineDialog; it stays 0 until a radio button is
     * checked, and the OK handler reads it.
     */
    public int selectedSearchEngineIndex;

    public TabManager tabManager;
    /**
     * Weakly held handle on tabManager, passed to the main view, progress bar, toolbar, suggestion
     * manager and all-tabs dialog so that none of them holds the manager strongly.
     */
    public WeakReference<TabManager> tabManagerRef;

    /**
     * Switched off while any fragment is on the back stack or a dialog opened here is showing, and
     * switched back on when both are gone.
     */
    public PageDelegateImpl backStackController;
    public ContentContainerView contentContainer;
    public final KeyboardState keyboardState = new KeyboardState();

    public FullscreenController fullscreenController;

    public ObserverRegistry eventBus;

    public com.fenvoro.app.tutorials.WelcomeTutorialDialogFragment tutorial;

    public AlertDialog searchEngineDialog;

    public AlertDialog juryDialog;

    public WeakReference<Dialog> settingsDialogRef;

    /**
     * Shorter side of the screen in pixels, divided by 3 on tablets; set once in onCreate together
     * with pageHeight.
     */
    public int screenDimension;
    /**
     * Three quarters of screenDimension, computed in onCreate.
     */
    public int pageHeight;
    public Handler handler;

    /**
     * Intent that reached onNewIntent while the activity was stopped; onStart replays it and
     * clears the field, so only the latest one survives.
     */
    public Intent pendingIntent;

    /**
     * Fragment requested while stopped; onStart shows it and clears the field, so a later request
     * replaces an earlier one.
     */
    public BaseFragment pendingFragment;

    /**
     * The context received before the forced density is applied; getSystemService uses it for the
     * print service.
     */
    public Context baseContext;

    @BindView
    FrameLayout mWebView;

    /**
     * Null on a fresh launch, which is the only case where restoreTabs passes the launching intent
     * to handleIntent.
     */
    public Bundle savedState = null;

    /**
     * Set by the ExitEvent handler so that onDestroy kills the process after finishing.
     */
    public boolean killProcessOnDestroy = false;

    /**
     * Last orientation seen; onStart reads it from the resources and onConfigurationChanged
     * compares it against to decide whether an OrientationEvent is due.
     */
    public int orientation = 0;

    /**
     * Weak handle on the all-tabs dialog, used to avoid opening a second copy and to dismiss or
     * re-animate the one showing.
     */
    public WeakReference<AllTabsDialog> menuDialogRef = null;

    /**
     * Orientation change received while paused or stopped; onStart posts it and clears the field.
     */
    public OrientationEvent pendingOrientationEvent = null;

    /**
     * Non-null exactly while the "connect keyboard and mouse" prompt is showing;
     * checkPhysicalKeyboardAndMouse creates and clears it.
     */
    public AlertDialog keyboardDialog = null;

    // 1 initial, 2 created, 3 started, 4 resumed, 5 paused, 6 stopped, 7 destroyed
    public int activityState = 1;
    /**
     * Age after which a background tab counts as stale during restore: 604800 s is 7 × 86400 s,
     * and restoreTabs multiplies it by 1000 to compare with millisecond timestamps.
     */
    public long zombieTabAgeSeconds = 604800L;
    /**
     * Posted with a delay by enterFullscreen; it rechecks the page's fullscreen flag and the
     * auto-hide setting when it runs, so leaving fullscreen during the delay leaves the system UI
     * alone.
     */
    public final Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        public final void run() {
            if (isPageFullscreen() && !fullscreenController.autoHideDisabled) {
                // immersive sticky, hide navigation, fullscreen
                getWindow().getDecorView().setSystemUiVisibility(4102);
            }
        }
    };
    /**
     * Device value of show_ime_with_hard_keyboard saved in onStart so onStop can put it back; -1
     * means nothing is saved.
     */
    public int savedImeSetting = -1;

    /**
     * Sends the yes/no answer from the jury dialog as a GET whose query holds the device id and
     * "Y" or "N"; the activity argument is not used, and the reply is handled by
     * JuryReplyCallback.
     */
    public static void sendJuryReply(MultiTabActivity activity, boolean isYes) {
        String replyFlag = isYes ? "Y" : "N";
        String url = "https://pis.vendor.example/api/jury.php?did=" + LemonUtilities.getDeviceId() + "&reply=" + replyFlag;
        new RelayFetcher(url, "GET", null, null, new JuryReplyCallback());
    }

    /**
     * Reads the integer meta-data "force_density_dpi" from this app's manifest and, when it is
     * non-zero, returns a context wrapped to that density; with 0 the given context is returned
     * unchanged, and a NameNotFoundException is swallowed the same way.
     */
    public static Context applyForcedDensity(Context context) {
        try {
            int density = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("force_density_dpi");
            if (density != 0) {
                context = LemonUtilities.wrapWithDensity(context, density);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Nevermind.
        }
        return context;
    }

    /**
     * After the base class dismisses the file chooser, a reset also releases every tab whose page
     * has already been destroyed; a session refresh is then run on the UI thread in either case.
     */
    @Override
    public final void dismissFileChooser(boolean reset) {
        super.dismissFileChooser(reset);
        if (reset) {
            for (int i = 0; i < tabManager.getTabCount(); i++) {
                Tab tab = tabManager.getTab(i);
                PuffinPage page = tab.puffinPage;
                if (page != null && page.isDestroyed()) {
                    tab.release(true);
                }
            }
        }
        ThreadUtils.runOnUiThread(new SessionRefreshTask(0, this));
    }

    /**
     * Shows a tab's page in the main view's page holder, adding it at full size (-1 by -1) only
     * when it has no parent yet, so re-showing a cached page just raises it.
     */
    public final void addPageView(TabHost page) {
        MainView view = mainView;
        View pageView = page.getView();
        Objects.toString(pageView);
        if (pageView.getParent() == null) {
            view.mPageHolder.addView(pageView, -1, -1);
        }
        // Raising the page puts it above the other pages in the holder; a pending flash theater
        // view is then added again so it stays on top of the page.
        view.mPageHolder.bringChildToFront(pageView);
        if (view.flashTheaterShown && view.flashTheaterPending) {
            view.addFlashTheaterView();
        }
    }

    /**
     * On desktop builds, blocks the UI with a non-cancelable dialog until both a physical keyboard
     * and a physical mouse are attached. It runs in onResume and on every input-device add, change
     * or removal, so the prompt appears and disappears as devices come and go.
     */
    public final void checkPhysicalKeyboardAndMouse() {
        if (!LemonUtilities.isDesktop()) {
            return;
        }
        boolean hasKeyboard;
        boolean hasMouse;
        hasKeyboard = hasMouse = false;
        for (int i : InputDevice.getDeviceIds()) {
            InputDevice inputDevice = InputDevice.getDevice(i);
            if (inputDevice == null) {
                continue;
            }

            int sources = inputDevice.getSources();
            boolean isMouse = (sources & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
            boolean isKeyboard = (sources & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD;
            inputDevice.getName();
            inputDevice.isVirtual();

            // Virtual devices are skipped, so a virtual keyboard alone never satisfies the check.
            if (isMouse && !inputDevice.isVirtual()) {
                hasMouse = true;
            }
            if (isKeyboard && !inputDevice.isVirtual()) {
                hasKeyboard = true;
            }
        }
        boolean hasBoth = hasKeyboard && hasMouse;
        // With both present any prompt is dismissed and the field cleared, which lets a later
        // unplug show a fresh prompt.
        if (hasBoth) {
            if (keyboardDialog != null) {
                keyboardDialog.dismiss();
                keyboardDialog  = null;
            }
        } else {
            // Only one prompt is created; while the field is set, repeated checks without both
            // devices leave it as it is.
            if (keyboardDialog == null) {
                keyboardDialog = new AlertDialog.Builder(this)
                        .setTitle("Connect Physical Keyboard and Mouse to Continue")
                        .setMessage("Puffin Internet Terminal requires physical keyboard & mouse to use. " +
                                "Connect keyboard and mouse to continue.")
                        .setCancelable(false)
                        .show();
            }
        }
    }

    public ChestnutContentView createContentView() {
        return new ChestnutContentView(this, null);
    }

    /**
     * Opens the URL editor only when no fragment is on the back stack, so repeated requests never
     * stack editors.
     */
    public final void showEditUrlFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showFragment(new EditUrlFragment(tabManager, fullscreenController));
        }
    }

    /**
     * Adds a fragment over the page on the global view and pushes it on the back stack; while the
     * activity is stopped (state 6) the fragment is parked in pendingFragment instead and onStart
     * shows it.
     */
    public final void showFragment(BaseFragment fragment) {
        if (activityState == 6) {
            pendingFragment = fragment;
            return;
        }
        TabHost currentPage = tabManager.getCurrentPage();
        // The page loses focus only for the first fragment; onBackStackChanged gives it back once
        // the stack is empty again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && currentPage != null) {
            currentPage.setFocusAllowed(false);
        }
        if (currentPage != null && currentPage instanceof PuffinPage) {
            PuffinPage page = (PuffinPage) currentPage;
            // On non-desktop builds an open autofill dropdown is dismissed and its holder dropped
            // so it does not float above the fragment.
            if (!LemonUtilities.isDesktop()) {
                PuffinPage.AutofillPopupHolder autofillHelper = page.autofillHelper;
                if (autofillHelper != null) {
                    DropdownPopupWindow popupWindow = autofillHelper.popup;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    page.autofillHelper = null;
                }
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // The fragment's simple class name serves as its tag.
        transaction.add(R.id.global_view, fragment, fragment.getClass().getSimpleName());

        // Back-stack entries drive onBackStackChanged and make back presses in onKeyUp pop the
        // fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Acts on an incoming intent and returns true only for ACTION_VIEW and the search action;
     * onNewIntent posts its refresh events only on true, and an intent with no action returns
     * false at once.
     */
    public final boolean handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return false;
        }
        Uri data = intent.getData();
        Objects.toString(data);

        if (Intent.ACTION_VIEW.equals(action)) {
            // A web-app shortcut asks for its manifest's orientation: 1 portrait, 2 landscape.
            int forced = intent.getIntExtra("force_orientation", 0);
            if (forced != 0) setRequestedOrientation(forced == Configuration.ORIENTATION_PORTRAIT
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (data != null) {
                String url = data.toString().replace("puffin-channel://", "http://")
                        .replace("puffin-channels://", "https://")
                        .replace("puffin://", "http://")
                        .replace("puffins://", "https://");
                // The current tab's bitmap is captured first, and the URL is loaded only when the
                // capture completes.
                tabManager.captureCurrentTabBitmap().onComplete(new LoadUrlTask(this, url, 1));
            } else {
                // A VIEW intent with no data just opens a blank tab.
                tabManager.addBlankTab();
            }
            return true;
        }
        if (action.equals("com.fenvoro.puffin.search")) {
            // Posted to the handler so the editor opens after the current pass, for example after
            // onCreate and tab restore have finished.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    showEditUrlFragment();
                }
            });
            return true;
        }
        if (action.equals(getPackageName() + ".SHOW_TAB")) {
            // A missing extra gives -1; when no page has that routing id, nothing is selected.
            int routingId = intent.getIntExtra("routingId", -1);
            PuffinPage page = tabManager.findPageById(routingId);
            if (page != null) {
                Tab tab = tabManager.findTabByPage(page);
                TabManager manager = tabManager;
                manager.selectTab(manager.indexOfTab(tab));
            }
        }
        // Reached for SHOW_TAB even when a tab was selected, so onNewIntent posts no refresh
        // events for it.
        return false;
    }

    /**
     * Rebuilds the tab list at startup: with overlay off and the start-tab option set to restore,
     * it reads the saved tab file, appends its tabs, moves stale background tabs to the reading
     * list and may show a notice; otherwise it only opens the configured initial tabs.
     * isMangnetOut skips the tab that was active and selects the most recent one afterwards;
     * isMake also opens the init_tab_url tabs. The launching intent is handled on a fresh start,
     * and at least one tab always exists when it returns.
     */
    public final void restoreTabs(boolean isMangnetOut, boolean isMake) {
        if (!isOverlayEnabled() && EnumNames.startTabFromName(
                AppData.preferences.prefs.getString("SETTINGS_START_TAB_OPTION", "RESTORE_TAB")) == 1) {
            // restore saved tabs
            TabManager manager = tabManager;
            boolean doRestore;
            Context context = manager.context;
            // The format version is stored in the "tab_info" preferences; -1 means it was never
            // written. Versions above 2 keep the file in the files directory, all others in the
            // cache directory.
            int version = context.getSharedPreferences("tab_info", 0).getInt("tab_info_version", -1);
            File cacheOrFilesDir = version > 2 ? context.getFilesDir() : context.getCacheDir();
            File tabInfoFile = new File(cacheOrFilesDir, "tab_info");
            Pair<Tab[], Integer> savedTabs;
            // Version 1 stores one Bundle: a tab count, one sub-bundle per tab keyed
            // "tab_position" plus its index, and the active position.
            if (version == 1) {
                Parcel parcel = Parcel.obtain();
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(tabInfoFile);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = stream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    byte[] bytes = output.toByteArray();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    Bundle bundle = parcel.readBundle();
                    int tabCount = bundle.getInt("tab_count");
                    Tab[] tabs = new Tab[tabCount];
                    for (int i = 0; i < tabCount; i++) {
                        Tab tab = new Tab(false);
                        Bundle tabBundle = bundle.getBundle("tab_position" + i);
                        String url = tab.url = tabBundle.getString("tab_url");
                        tab.title = tabBundle.getString("tab_title");
                        tab.tabId = tabBundle.getInt("tab_id");
                        // The nested history bundle supplies the current index and parallel title
                        // and URL arrays for NavigationHistoryInfo.
                        BaseBundle history = tabBundle.getBundle("tab_history");
                        tab.navHistory = new NavigationHistoryInfo(history.getInt("tab_current_index"),
                                history.getStringArray("tab_title_array"), history.getStringArray("tab_url_array"));
                        tab.url = url;
                        tabs[i] = tab;
                    }
                    savedTabs = Pair.create(tabs, bundle.getInt("tab_active_position"));
                } catch (Throwable e) {
                    e.toString();
                    savedTabs = null;
                } finally {
                    parcel.recycle();
                    LemonUtilities.closeQuietly(stream);
                }
            } else if (version <= 5) {
                Parcel parcel = Parcel.obtain();
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(tabInfoFile);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = stream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    byte[] bytes = output.toByteArray();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    // This TabManager only serves as a container while parsing; it is never
                    // attached to the activity.
                    TabManager parsed = new TabManager(null, false, false, null);
                    int count = parcel.readInt();
                    parsed.tabs = new ArrayList<>(count);
                    parsed.currentIndex = parcel.readInt();
                    // The creator gets the version so it can read each tab in that version's
                    // layout.
                    Tab.TabCreator creator = new Tab.TabCreator(version);
                    for (int i = 0; i < count; i++) {
                        Tab tab = creator.createFromParcel(parcel);
                        parsed.tabs.add(tab);
                    }
                    // Clamps the saved index to the last tab: with 3 tabs and a saved index of 7
                    // the result is 2. With no tabs it becomes -1, but that case never restores
                    // because the array is empty.
                    parsed.currentIndex = Math.min(parsed.tabs.size() - 1, parsed.currentIndex);
                    savedTabs = Pair.create(parsed.tabs.toArray(new Tab[parsed.getTabCount()]), parsed.currentIndex);
                } catch (Throwable e) {
                    e.toString();
                    savedTabs = null;
                } finally {
                    parcel.recycle();
                    LemonUtilities.closeQuietly(stream);
                }
            } else {
                // Versions above 5 are not read, so the tab list starts with a blank tab.
                savedTabs = null;
            }
            int old = 0;
            if (savedTabs != null) {
                Tab[] tabs = savedTabs.first;
                int currentTabIndex = savedTabs.second;
                if (tabs.length != 0) {
                    doRestore = true;
                }
                else {
                    doRestore = false;
                }
                if (doRestore) {
                    // Restored tabs are appended after any tabs already present, so positions are
                    // shifted by old. Example: old = 1, three saved tabs and a saved index of 2
                    // give positions 1, 2 and 3, and with isMangnetOut the tab at 1 + 2 = 3 is
                    // skipped.
                    old = manager.tabs.size();
                    int index = old - 1;
                    for (Tab tab : tabs) {
                        index++;
                        if ((!isMangnetOut) || index != old + currentTabIndex) {
                            // Each restored tab is initialised with the manager's callbacks and
                            // observed by the manager before it joins the list, and a
                            // TabCreatedEvent announces it.
                            tab.init(context, manager.activityCallbacks);
                            tab.tabObservers.addObserver(manager);
                            tab.listeners.addObserver(manager);
                            manager.tabs.add(tab);
                            TabCreatedEvent e = new TabCreatedEvent(tab);
                            manager.eventBus.post(e);
                        }
                    }
                    if (isMangnetOut) {
                        // The skipped tab is gone, so the most recent remaining tab becomes
                        // current.
                        manager.currentIndex = manager.findMostRecentTabIndex();
                    } else {
                        // Without skipping, the saved active tab keeps its place, shifted by the
                        // tabs already present.
                        manager.currentIndex = old + currentTabIndex;
                    }
                }
            } else {
                doRestore = false;
            }
            if (!doRestore) {
                // Reached when nothing was saved, the file could not be read, or it held no tabs.
                manager.addBlankTab();
            }

            // move stale background tabs to the reading list
            if (LemonUtilities.getFeatureConfig().isZombieTabCleanupEnabled()) {
                // Tabs whose timestamp is older than now minus 7 days in milliseconds are stale.
                long expireTime = System.currentTimeMillis() - zombieTabAgeSeconds * 1000L;
                // At most 300 tabs are moved in one pass; only tabs actually saved to the reading
                // list count against the limit.
                int remainingTabs = 300;
                // From here doRestore records whether any tab went to the reading list, which
                // decides whether the notice is shown.
                doRestore = false;
                int i = 0;
                while (i < tabManager.getTabCount()) {
                    // The current tab is never removed, however old it is; the index is read again
                    // each time because removals can shift it.
                    if (i != tabManager.currentIndex) {
                        Tab tab = tabManager.getTab(i);
                        if (tab.timestamp < expireTime) {
                            // Stale start-page tabs are closed without a reading-list entry.
                            if (!StartPageSettings.isStartPageUrl(tab.getUrl())) {
                                ReadingListStore store = AppData.readingList;
                                String title = tab.getTitle();
                                String url = tab.getUrl();
                                ReadingListDao dao = store.dao;
                                long time = new Date().getTime();
                                long lastTimestamp = store.lastTimestamp;
                                // Reading-list entries need strictly increasing times: if now is
                                // 1000 and the last stored time is also 1000, this entry gets 1001
                                // and that becomes the new last time.
                                if (time <= lastTimestamp) {
                                    time = store.lastTimestamp = lastTimestamp + 1L;
                                } else {
                                    store.lastTimestamp = time;
                                }
                                dao.insert(time, title, url, true);
                                remainingTabs--;
                                doRestore = true;
                            }
                            // the next tab moves into this index, so it is not advanced
                            tabManager.removeTab(i);
                            // Hitting the limit ends the sweep, leaving any further stale tabs
                            // open.
                            if (remainingTabs == 0) {
                                break;
                            }
                            continue;
                        }
                    }
                    i++;
                }

                // show message dialog if some tabs were moved, unless the dialog was disabled
                if (AppData.preferences.prefs.getBoolean("show_zombie_tab_dialog", true) & doRestore) {
                    LayoutInflater factory = LayoutInflater.from(this);
                    View view = factory.inflate(R.layout.zombie_tab_dialog, null);

                    final AlertDialog dialog = new AlertDialog.Builder(this)
                            .setView(view)
                            .setCancelable(false)
                            .setPositiveButton(R.string.alert_dialog_ok, null)
                            .create();
                    ((TextView) view.findViewById(R.id.readingList)).setOnClickListener(
                            new ReadingListClickListener(this, dialog));

                    final CheckBox checkBox = (CheckBox) view.findViewById(R.id.neverShowAgain);
                    dialog.setOnDismissListener(new ZombieTabDialogDismissListener(checkBox));
                    dialog.show();
                }
            }

            // Init tabs are opened after restore and cleanup, so they are never mistaken for stale
            // tabs.
            if (isMake) {
                openInitTabs();
            }

            // activate last used tab
            if (isMangnetOut) {
                // Selecting the last used tab is posted, so it happens after the restore work
                // above has finished.
                handler.post(new TabManagerTask(1, tabManager));
            }
        } else if (isMake) {
                // Without tab restore, init tabs are still opened when isMake is set.
                openInitTabs();
            }

        // process intent from home to open new tab
        if (savedState == null) {
            handleIntent(getIntent());
        }
        // just in case, create new tab if nothing opened
        if (tabManager.getTabCount() == 0) {
            tabManager.addBlankTab();
        }
    }

    /**
     * True only when the current page is a PuffinPage that reports itself as fullscreen; any other
     * page type or no page gives false.
     */
    public final boolean isPageFullscreen() {
        TabHost page = tabManager.getCurrentPage();
        PuffinPage puffinPage = page instanceof PuffinPage ? (PuffinPage) page : null;
        return puffinPage != null && puffinPage.fullscreen;
    }

    /**
     * Opens every URL from the "init_tab_url" startup parameter that is not already in a tab, then
     * selects the tab for the first URL, whether it existed before or was just added.
     */
    public final void openInitTabs() {
        String[] urls = StartupParams.getStringArray("init_tab_url");
        if (urls.length != 0) {
            for (int i = 0; i < urls.length; i++) {
                if (tabManager.findTabIndexByUrl(urls[i]) == -1) {
                    tabManager.addTab(urls[i], false, true);
                }
            }
            int index = tabManager.findTabIndexByUrl(urls[0]);
            tabManager.selectTab(index);
        }
    }

    /**
     * Hides the toolbar and, unless auto-hide is disabled, schedules hideSystemUiRunnable 2000 ms
     * later; removing earlier callbacks first keeps just one hide pending however often this is
     * called.
     */
    public void enterFullscreen(boolean shouldShowFlashTheater) {
        getWindowHelper().postTrace(true, this, "fullscreen");

        mainView.setToolbarHidden(true);

        if (!fullscreenController.autoHideDisabled) {
            handler.removeCallbacks(hideSystemUiRunnable);
            handler.postDelayed(hideSystemUiRunnable, 2000L);
        }
        if (shouldShowFlashTheater) {
            // The pending flag lets addPageView re-add the flash theater when another page is
            // brought to the front.
            mainView.flashTheaterPending = true;
            mainView.addFlashTheaterView();
        }
    }

    /**
     * Undoes enterFullscreen: the toolbar comes back, the system UI flags are cleared, and the
     * flash theater view is removed and forgotten.
     */
    public void exitFullscreen() {
        getWindowHelper().postTrace(false, this, "fullscreen");

        mainView.setToolbarHidden(false);

        View decorView = getWindow().getDecorView();
        // clear immersive sticky, hide navigation, fullscreen and low profile
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~0x1007);

        MainView view = mainView;
        view.flashTheaterPending = false;

        FlashTheaterViewContainer flashTheaterView = view.flashTheaterView;
        if (flashTheaterView != null) {
            view.mPageHolder.removeView(flashTheaterView);
            view.flashTheaterView = null;
        }
    }

    public final String handleFenvoroUrl(String url) {
        if (url.startsWith("fenvoro://")) {
            boolean isConsumed;
            if (!url.startsWith("fenvoro://local/")) {
                isConsumed = false;
            } else {
                isConsumed = true;
                String params = url.substring(16); //length of "fenvoro://local/"
                String info = "";
                if (params.startsWith("config?")) {
                    params = params.substring(7); //length of "config?"
                    // Parameters are split on "&" and each pair on "=", so "server=a&fallback=0"
                    // yields two pairs; a pair without "=" gets an empty value, and only the text
                    // before any second "=" is used.
                    String[] kvList = params.split("&");
                    for (int i = 0; i < kvList.length; ++i) {
                        String[] kv = kvList[i].split("=");
                        String key = kv[0];
                        String value = kv.length > 1 ? kv[1] : "";
                        if (key.equals("server")) {
                            info += "SET server to " + value + "\n";
                            AppData.preferences.saveString("server", value);
                        } else if (key.equals("fallback")) {
                            // Any value except "0", including an empty one, turns both fallbacks
                            // on.
                            boolean enableFallback = !value.equals("0");
                            if (enableFallback) {
                                info += "Enable connection fallback\n";
                            } else {
                                info += "Disable connection fallback\n";
                            }
                            AppPreferences prefs = AppData.preferences;
                            prefs.saveBoolean("enable_http_tunnel_fallback", enableFallback);
                            prefs.saveBoolean("enable_proxy_error_fallback", enableFallback);
                        } else if ((LemonUtilities.isDevBuild() || LemonUtilities.isBetaBuild()) &&
                                key.equals("wasabi-dev")) {
                            boolean isDevHost = value.equals("1");
                            info += "Set wasabi host to " + (isDevHost ? "dev" : "production");
                            SharedPreferences prefs = getApplicationContext().getSharedPreferences("webapp_store", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("dev_host", isDevHost);
                            editor.apply();
                        }
                    }
                } else if (params.startsWith("query?")) {
                    params = params.substring(6); //length of "query?"
                    String[] kvList = params.split("&");
                    for (int i = 0; i < kvList.length; ++i) {
                        // Query keys are bare names such as "query?server&version"; unknown names
                        // add nothing to the report.
                        String key = kvList[i];

                        if (key.equals("server")) {
                            String server = AppData.preferences.prefs.getString("server", "");
                            // An empty stored server is reported as "LBS".
                            if (server.length() <= 0) {
                                server = "LBS";
                            }
                            info += "server=" + server + "\n";
                        } else if (key.equals("version")) {
                            try {
                                info += "version=" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "\n";
                            } catch (Exception e) {

                            }
                        }
                    }
                } else if (params.startsWith("reset")) {
                    // Clears the stored server and turns off the debug-connection flag.
                    AppPreferences prefs = AppData.preferences;
                    prefs.saveString("server", "");
                    prefs.saveBoolean("BdebugConnection", false);
                    info = "RESET server to default value (LBS)\n";
                } else if (params.startsWith("debug")) {
                    AppData.preferences.saveBoolean("BdebugConnection", true);
                    info = "Enable debug connection mode. Please force close and restart Puffin.\n";
                } else if (params.startsWith("log")) {
                    // Adds a full-screen log overlay directly to the window manager on top of the
                    // activity.
                    View floatingView = new LogOverlayView(this);

                    WindowManager.LayoutParams p = new WindowManager.LayoutParams();
                    p.width = WindowManager.LayoutParams.MATCH_PARENT;
                    p.height = WindowManager.LayoutParams.MATCH_PARENT;
                    WindowManager mWindowManager = (WindowManager) floatingView.getContext().getSystemService(Context.WINDOW_SERVICE);

                    mWindowManager.addView(floatingView, p);
                } else if (params.startsWith("setting")) {
                    Dialog dialog = new DebugSettingsDialog(this);
                    dialog.show();
                } else {
                    if (params.startsWith("test_java_crash")) {
                        throw null;
                    }
                    // Replaces the activity's intent with one carrying only the "disable-secure"
                    // extra.
                    if (params.startsWith("disable-secure")) {
                        Intent newIntent = new Intent();
                        newIntent.putExtra("disable-secure", true);
                        this.setIntent(newIntent);
                        info = "Enable screenshot";
                    }
                }

                // A report dialog appears only when the command produced text; the log and setting
                // commands produce none.
                if (info.length() > 0) {
                    new AlertDialog.Builder(this).setTitle("ExampleCorp")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(info)
                    .setPositiveButton(R.string.alert_dialog_ok, null)
                    .show();
                }
            }

            // A consumed command URL is never loaded itself. Freemium builds, and new-tab mode 0,
            // count as mode 2, which gives "about:startpage"; any other mode gives the
            // "set_home_page" preference or the default homepage string.
            if (isConsumed) {
                SharedPreferences prefs = AppData.preferences.prefs;
                int tabOpen;
                if (LemonUtilities.isFreemium()
                        || (tabOpen = EnumNames.openTabModeFromName(prefs.getString("new_tab_mode", "START_PAGE"))) == 0) {
                    tabOpen = 2;
                }
                if (tabOpen == 2) {
                    url = "about:startpage";
                    return url;
                }
                url = prefs.getString(
                        "set_home_page",
                        LemonUtilities.appContext.getString(R.string.default_homepage));
                return url;
            }
        }
        // The log is sent in the background, and this URL is still returned unchanged to the
        // caller.
        if (url.equals("puffin://connection_log")) {
            new SendLogTask(this).execute(new Void[0]);
        }
        return url;
    }

    /**
     * Shows the yes/no rating dialog; the field is not cleared when the dialog is dismissed, so it
     * shows at most once per activity instance.
     */
    public final void showJuryDialog(DialogInterface.OnDismissListener dismissListener) {
        if (juryDialog != null) {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.jury_rating_dialog, null, false);
        View yesButton = dialogView.findViewById(R.id.jury_yes_button);
        View noButton = dialogView.findViewById(R.id.jury_no_button);

        // The dialog is not cancelable, so it closes only through one of its two buttons.
        juryDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        if (dismissListener != null) {
            juryDialog.setOnDismissListener(dismissListener);
        }
        juryDialog.show();

        yesButton.setOnClickListener(view -> {
            sendJuryReply(MultiTabActivity.this, true);
            juryDialog.dismiss();
            try {
                final String appPackageName = getPackageName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                startActivity(intent);
            } catch (Exception e) {
                // Nevermind.
            }
        });

        noButton.setOnClickListener(view -> {
            sendJuryReply(MultiTabActivity.this, false);
            juryDialog.dismiss();
        });
    }

    /**
     * Shows the search-engine chooser with one radio button per configured engine; choosing one
     * and pressing OK stores its id as the default. Like the jury dialog, the field is never
     * cleared, so the chooser appears at most once per activity instance.
     */
    public final void showSearchEngineDialog(DialogInterface.OnDismissListener i) {
        DialogInterface.OnDismissListener onDismissListener=i;
        if (searchEngineDialog != null) {
            return;
        }
        SearchEngineList searchEngines = AppData.searchEngines;
        ArrayList<String> engines;
        // The shared list is read under its own lock, but only the reference is taken; the loops
        // below read it without the lock.
        synchronized (searchEngines.searchEngines) {
            engines = searchEngines.searchEngines;
        }
        String[] ids = new String[engines.size()];
        int size = engines.size();
        String[] names = new String[size];
        for (int j = 0; j < engines.size(); j++) {
            // Ids and names come from parallel lookups, so ids[j] belongs to the engine shown by
            // the j-th radio button.
            ids[j] = SearchEngineList.getValue(engines.get(j), "id");
            names[j] = SearchEngineList.getValue(engines.get(j), "name");
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.search_engine_dialog, null, false);
        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radio_group);
        View okButton = dialogView.findViewById(R.id.ok_button);

        // Buttons are added in list order, which makes each button's child index equal to the
        // engine's index in ids.
        for (int j = 0; j < size; j++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setPadding(
                    (int) LemonUtilities.dipToPixels(10),
                    (int) LemonUtilities.dipToPixels(10),
                    0,
                    (int) LemonUtilities.dipToPixels(10));
            radioButton.setText(names[j]);
            radioButton.setTextSize(16.0F);
            radioButton.setTextColor(0xff030303);
            radioGroup.addView(radioButton);
        }

        searchEngineDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        if (onDismissListener != null) {
            searchEngineDialog.setOnDismissListener(onDismissListener);
        }

        searchEngineDialog.show();

        // Buttons are created without explicit ids, so the checked id is turned back into a child
        // index by scanning the group; OK is enabled once any choice exists.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    View child = radioGroup.getChildAt(j);
                    if (child.getId() == checkedId) {
                        selectedSearchEngineIndex = j;
                        break;
                    }
                }
                okButton.setEnabled(true);
            }
        });

        okButton.setOnClickListener(view -> {
            SearchEngineList list = AppData.searchEngines;
            // The chosen id is written to the default shared preferences, applied to the engine
            // list, and the "search_engine_selected" flag is set.
            String engineId = ids[selectedSearchEngineIndex];
            PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext).edit()
                    .putString("default_search_engine", engineId).apply();
            list.setDefaultSearchEngine(engineId);
            AppData.preferences.saveBoolean("search_engine_selected", true);
            searchEngineDialog.dismiss();
        });
    }

    /**
     * Keeps the original context for the print service and gives the activity a context that
     * honours the manifest's forced density.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        this.baseContext = newBase;
        super.attachBaseContext(applyForcedDensity(newBase));
    }

    /**
     * Rebuilds the mouse pad from scratch so it matches the current "mouse_trackpad" preference.
     */
    @Override
    public final void onMousePadSettingChanged() {
        mainView.removeMousePad();
        mainView.showMousePad(AppData.preferences.prefs.getBoolean("mouse_trackpad", false));
    }

    /**
     * Turns keyboard shortcuts into browser actions. Only the first ACTION_DOWN of a key counts,
     * and nothing is taken while a fragment is on the back stack. Keys first map to an action
     * code, then the switch runs it; codes from 14 up select tab (code - 14), and code 0 falls
     * through to the default handling.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0 || hasBackStack()) {
            return super.dispatchKeyEvent(event);
        }
        int action = 0;
        Tab tab = tabManager.getCurrentTab();
        int tabCount = tabManager.getTabCount();
        boolean isStartPageActive = tab != null && StartPageSettings.isStartPageUrl(tab.getUrl());
        int modifiers = event.getModifiers();
        int keyCode = event.getKeyCode();
        // Each modifier branch demands that no other modifier bits are set, so Ctrl+Shift+Tab
        // fails this test and reaches the Ctrl+Shift branch below.
        if (event.isCtrlPressed() && (modifiers & ~(KeyEvent.META_CTRL_ON
                | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_CTRL_RIGHT_ON)) == 0) {
            // With Num Lock off the numpad 3 and 9 keys act as Page Down and Page Up, so Ctrl with
            // them switches tabs.
            if (keyCode == KeyEvent.KEYCODE_TAB || keyCode == KeyEvent.KEYCODE_PAGE_DOWN
                    || (keyCode == KeyEvent.KEYCODE_NUMPAD_3 && !event.isNumLockOn())) {
                action = 7;
            } else if (keyCode == KeyEvent.KEYCODE_PAGE_UP
                    || (keyCode == KeyEvent.KEYCODE_NUMPAD_9 && !event.isNumLockOn())) {
                action = 6;
            } else if (keyCode == KeyEvent.KEYCODE_F) {
                action = 9;
            } else if (keyCode == KeyEvent.KEYCODE_L) {
                action = 8;
            } else if (keyCode == KeyEvent.KEYCODE_R) {
                action = 3;
            } else if (keyCode == KeyEvent.KEYCODE_T) {
                action = 4;
            } else if (keyCode == KeyEvent.KEYCODE_W || keyCode == KeyEvent.KEYCODE_F4) {
                action = 5;
            } else if (keyCode == KeyEvent.KEYCODE_P) {
                action = 10;
            } else if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_8) {
                // Ctrl+1 to Ctrl+8 give codes 14 to 21; for example Ctrl+3 gives 2 + 14 = 16,
                // which selects the tab at index 2, the third tab.
                action = keyCode - KeyEvent.KEYCODE_1 + 14;
            } else if (keyCode >= KeyEvent.KEYCODE_NUMPAD_1 &&
                    keyCode <= KeyEvent.KEYCODE_NUMPAD_8 && event.isNumLockOn()) {
                action = keyCode - KeyEvent.KEYCODE_NUMPAD_1 + 14;
            } else if (keyCode == KeyEvent.KEYCODE_9 ||
                    (keyCode == KeyEvent.KEYCODE_NUMPAD_9 && event.isNumLockOn())) {
                action = 13;
            }
        } else if (event.isAltPressed() && (modifiers & ~(KeyEvent.META_ALT_ON
                | KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) == 0) {
            if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_8) {
                action = keyCode - KeyEvent.KEYCODE_1 + 14;
            } else if (keyCode >= KeyEvent.KEYCODE_NUMPAD_1 &&
                    keyCode <= KeyEvent.KEYCODE_NUMPAD_8 && event.isNumLockOn()) {
                action = keyCode - KeyEvent.KEYCODE_NUMPAD_1 + 14;
            } else if (keyCode == KeyEvent.KEYCODE_9 ||
                    (keyCode == KeyEvent.KEYCODE_NUMPAD_9 && event.isNumLockOn())) {
                action = 13;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                action = 1;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                action = 2;
            } else if (keyCode == KeyEvent.KEYCODE_D) {
                action = 8;
            }
        } else if (event.isCtrlPressed() && event.isShiftPressed() && (modifiers & ~(
                KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_CTRL_RIGHT_ON |
                        KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) == 0) {
            if (keyCode == KeyEvent.KEYCODE_TAB) {
                action = 6;
            }
        } else if (modifiers == 0) {
            if (keyCode == KeyEvent.KEYCODE_F1) {
                action = 12;
            } else if (keyCode == KeyEvent.KEYCODE_F3) {
                action = 9;
            } else if (keyCode == KeyEvent.KEYCODE_F5) {
                action = 3;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                action = 11;
            }
        }
        switch (action) {
            case 1: // back
                if (tab != null) {
                    tab.goBack();
                }
                return true;

            case 2: // forward
                if (tab != null) {
                    tab.goForward();
                }
                return true;

            case 6: // previous tab
                if (tab != null) {
                    // Wraps around: at index 0 with 3 tabs, (0 + 3 - 1) % 3 = 2 selects the last
                    // tab.
                    tabManager.selectTab((tabManager.currentIndex + tabCount - 1) % tabCount);
                }
                return true;

            case 7: // next tab
                if (tab != null) {
                    // Wraps around: at index 2 with 3 tabs, (2 + 1) % 3 = 0 selects the first tab.
                    tabManager.selectTab((tabManager.currentIndex + 1) % tabCount);
                }
                return true;

            case 8: // edit url
                showEditUrlFragment();
                return true;

            case 3: // reload
                if (tab != null) {
                    // A tab without an active view is made active instead of reloaded.
                    TabHost page = tab.activeView;
                    if (page == null) {
                        tab.ensureActive();
                    } else {
                        page.reload();
                    }
                }
                return true;

            case 11: // open settings
                eventBus.post(new ShowSettingsEvent());
                return true;

            // Find-in-page and print events are not posted for the start page.
            case 9:
                if (tab != null && !isStartPageActive) {
                    eventBus.post(new UiEvent(5));
                }
                return true;

            case 10:
                if (tab != null && !isStartPageActive) {
                    eventBus.post(new UiEvent(4));
                }
                return true;

            case 4: // new tab
                tabManager.addBlankTab();
                return true;

            case 5: // close tab
                if (tab != null) {
                    tabManager.closeTab(tab);
                }
                return true;

            case 12:
                eventBus.post(new UiEvent(15));
                return true;

            // Ctrl+9 or Alt+9 always jumps to the last tab, whatever the count.
            case 13: // switch to last tab
                if (tabCount > 0) {
                    tabManager.selectTab(tabCount - 1);
                }
                return true;
        }
        // A number past the last tab is still consumed, it just selects nothing.
        if (action >= 14) {
            int selectedTabIndex = action - 14;
            if (selectedTabIndex >= 0 && selectedTabIndex < tabCount) {
                tabManager.selectTab(selectedTabIndex);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Applies the desktop-mode switch to the current tab, but only while resumed.
     */
    @Override
    public final void onDesktopModeChanged(boolean isDesktopMode) {
        if (activityState != 4) {
            return;
        }
        Tab tab = tabManager.getCurrentTab();
        if (tab != null) {
            tab.setDesktopMode(isDesktopMode);
        }
    }

    /**
     * The print service comes from the original context saved in attachBaseContext rather than the
     * density-wrapped one.
     */
    @Override
    public final Object getSystemService(String name) {
        if (name.equals(Context.PRINT_SERVICE)) {
            return baseContext.getSystemService(name);
        }
        return super.getSystemService(name);
    }

    /**
     * Shows or removes the quick control bar from the "show_global_buttons" preference, whose
     * default comes from ConfigResolver. On removal the bar leaves its bus before it leaves the
     * view tree, and the field is cleared so the bar can be shown again later.
     */
    @Override
    public final void onGlobalButtonsSettingChanged() {
        AppPreferences prefs = AppData.preferences;
        boolean defaultValue = ConfigResolver.getBoolean("show_global_buttons", false);
        if (prefs.prefs.getBoolean("show_global_buttons", defaultValue)) {
            mainView.showQuickControlBar();
        } else {
            MainView view = mainView;
            QuickControlBar bar = view.quickControlBar;
            if (bar != null) {
                bar.eventBus.unregister(bar);
                view.mControlHolder.removeView(view.quickControlBar);
                view.quickControlBar = null;
            }
        }
    }

    /**
     * Opens a system chooser for any file, with request code 9, so the result comes back to
     * onActivityResult. The browser client timeout is raised to 120000 ms while the chooser is
     * open.
     */
    @Override
    public final void onImportBookmarksRequested() {
        if (activityState != 4) {
            return;
        }
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFile.setType("*/*");
        Intent intent = Intent.createChooser(chooseFile, getString(R.string.choosertitle_sendto));
        startActivityForResult(intent, 9);
        BrowserClient.sInstance.mTimeoutMs = 120000;
    }

    /**
     * Only while resumed: captures the current tab and then loads the bookmark upload page on the
     * host the native layer reports.
     */
    @Override
    public final void onUploadBookmarksRequested() {
        if (activityState != 4) {
            return;
        }
        String uploadMobileBookmarkUrl = "http://" + BrowserClient.nativeGetWebHostServer() + "/desktop_bookmark/upload_page";
        tabManager.captureCurrentTabBitmap().onComplete(new UploadPageTask(this, uploadMobileBookmarkUrl));
        eventBus.post(new SubscriptionEvent());
    }

    /**
     * The timeout drops back to 5000 ms whether or not a file was chosen. A chosen file is
     * imported in the background and BookmarksChangedEvent is posted once the import completes; a
     * failure to open the stream is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code 9 is the bookmark file chooser
        if (requestCode != 9) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        BrowserClient.sInstance.mTimeoutMs = 5000;
        if (resultCode != RESULT_OK) {
            return;
        }
        BookmarkExporter exporter = AppData.bookmarks;
        Uri uri = data.getData();
        Runnable onImported = () -> eventBus.post(new BookmarksChangedEvent());
        try {
            InputStream stream = exporter.context.getContentResolver().openInputStream(uri);
            new BookmarkImportTask(exporter, stream, onImported).execute(new Void[0]);
        } catch (Exception e) {
        }
    }

    /**
     * When the last fragment leaves, the current page regains focus and the back-stack controller
     * is switched on; any remaining fragment keeps the controller switched off.
     */
    @Override
    public final void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            TabHost page = tabManager.getCurrentPage();
            if (page != null) {
                page.setFocusAllowed(true);
                page.requestFocus();
            }
            backStackController.setEnabled(true);
        } else {
            backStackController.setEnabled(false);
        }
    }

    /**
     * Re-applies the forced density and posts an OrientationEvent only when the orientation really
     * changed; while paused or stopped the event is parked for onStart, which keeps only the
     * latest.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int o = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
        Context context = applyForcedDensity(this);
        int newOrientation = mainView.getResources().getConfiguration().orientation;
        if (orientation != newConfig.orientation) {
            OrientationEvent orientationEvent = new OrientationEvent(newConfig.orientation);
            if (activityState == 5 || activityState == 6) {
                pendingOrientationEvent = orientationEvent;
            } else {
                eventBus.post(orientationEvent);
            }
            orientation = newConfig.orientation;
        }
    }

    /**
     * Builds the tab manager, fullscreen controller, handler and main view before the layout is
     * bound, then registers with the browser client, the system UI and the input manager. Tab
     * preloading is requested only when overlay mode is off.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(getThemeResId());
        eventBus = ObserverRegistry.getInstance(this);
        backStackController = new PageDelegateImpl(this);
        tabManager = new TabManager(this, isOverlayEnabled(),
                !isOverlayEnabled() && LemonUtilities.getFeatureConfig().isTabPreloadEnabled(), this);
        tabManagerRef = new WeakReference<TabManager>(tabManager);
        fullscreenController = new FullscreenController(this);
        handler= new Handler();
        contentContainer = new ContentContainerView(this);

        int minDimension = Math.min(LemonUtilities.getScreenWidth(),
                LemonUtilities.appContext.getResources().getDisplayMetrics().heightPixels);
        if (AppData.preferences.getAllTabsScale() == 0) {
            throw null;
        }
        // Example: a 1080-pixel short side gives 1080 on a phone and 360 on a tablet, and
        // pageHeight is then 360 × 3 / 4 = 270.
        screenDimension = minDimension / (LemonUtilities.isTablet() ? 3 : 1);
        pageHeight=screenDimension*3/4;

        this.savedState = savedInstanceState;
        setContentView(R.layout.lemon_activity);
        // Binding fills the mWebView field, which must happen before the main view is added to it.
        ButterKnife.bind(this, getWindow().getDecorView());
        viewController = new MainViewController(this);
        mainView = new MainView(this, viewController, tabManagerRef, this.fullscreenController);
        mWebView.addView(mainView);
        FrameLayout bottomView = (FrameLayout) findViewById(R.id.lemon_activity_bottom_view);
        Display display = getWindowManager().getDefaultDisplay();
        int displayW = display.getWidth();
        int displayH = display.getHeight();
        this.browserClient.mFreemiumObservers.addObserver(mainView);
        this.browserClient.addPivotListener(this);

        findViewById(R.id.global_view).addOnLayoutChangeListener(
                new GlobalViewLayoutListener(this));

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new SystemUiVisibilityListener(this));

        Configuration config = getResources().getConfiguration();
        float density = getResources().getDisplayMetrics().density;
        int screenLayout = config.screenLayout;
        BrowserClient.setVideoFilteringEnabled(AppData.preferences.prefs.getBoolean("video_filtering", false));

        // Marks creation before the sensor and listeners are set up.
        activityState = 2;
        getWindow().setBackgroundDrawable(null);
        this.orientationListener = new SensorMonitor(this, this);
        this.orientationListener.enabled = true;
        InputManager inputManager =  (InputManager)getSystemService(Context.INPUT_SERVICE);
        // Device callbacks arrive on the handler's thread and are unregistered in onDestroy.
        inputManager.registerInputDeviceListener(this, handler);

        FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(this);
    }

    /**
     * Tears down in reverse: input listener, tabs, page views and progress-bar callbacks, client
     * observers, then the content view stored for this activity. The process is killed only after
     * the base class finishes destroying, and only after an ExitEvent.
     */
    @Override
    public void onDestroy() {
        InputManager inputManager =  (InputManager)getSystemService(Context.INPUT_SERVICE);
        inputManager.unregisterInputDeviceListener(this);

        // The flag is set before the tabs are released and the list is cleared.
        tabManager.ignoreTabEvents = true;
        for (Tab tab: tabManager.tabs){
            Objects.toString(tab);
            tab.release(true);
            tab.thumbnailRef = null;
        }
        tabManager.tabs.clear();
        mainView.mPageHolder.removeAllViews();
        mainView.mProgressBar.handler.removeCallbacksAndMessages(null);

        activityState = 7;

        this.browserClient.mPivotDataObservers.removeObserver(this);
        this.browserClient.mFreemiumObservers.removeObserver(mainView);

        // The content view registered for this activity is taken out of the shared map, and its
        // observers, receiver and bus registrations are removed so it no longer gets callbacks.
        KeyedMap contentViewMap = ChestnutPageTab.contentViewByActivity;
        ChestnutContentView contentView = (ChestnutContentView) contentViewMap.getOrDefault(this, null);
        if(contentView!=null) {
            BrowserClient.sInstance.mPivotDataObservers.removeObserver(contentView);
            contentView.getContext().unregisterReceiver(contentView.proxyReceiver);
            contentView.proxyReceiver = null;
            ObserverRegistry.getInstance(LemonUtilities.appContext).unregister(contentView);
            contentView.busRegistry.unregister(contentView);
            AppComponent.instance.downloadManager.observers.removeObserver(contentView);
            if(LemonUtilities.isLiteMode()){
                throw null;
            }
        }
        contentViewMap.remove(this);
        // Dropping all pending handler work stops delayed runnables, such as the system UI hide
        // and the back-press reset, from running after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

        if (killProcessOnDestroy) {
            LemonUtilities.killProcess();
        }
    }

    /**
     * Opens the all-tabs dialog unless one is already showing; the current tab's bitmap capture is
     * started first. The activity listens for show and dismiss to switch the back-stack
     * controller.
     */
    @Subscribe
    public void onEvent(ShowAllTabsEvent event) {
        Reference reference = menuDialogRef;
        if (reference == null || reference.get() == null || !menuDialogRef.get().isShowing()) {
            this.tabManager.captureCurrentTabBitmap().subscribe();
            menuDialogRef = new WeakReference<>(new AllTabsDialog(this, this.isOverlayEnabled(), tabManagerRef));
            menuDialogRef.get().setOnShowListener(this);
            menuDialogRef.get().setOnDismissListener(this);
            menuDialogRef.get().show();
        }
    }

    /**
     * A back press is tracked on key down so that onKeyUp, which does the real work, sees
     * isTracking; returning true for find-in-page and fullscreen keeps the base class from acting
     * on the down event.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (hasBackStack()) {
                    // the back stack is popped in onKeyUp
                    return true;
                }
                // Start tracking and process it when onKeyUp
                event.startTracking();
                if (mainView.isFindInPageShown()) return true;

                Tab tab = tabManager.getCurrentTab();
                PuffinPage page = tab != null && tab.activeView instanceof PuffinPage ? (PuffinPage) tab.activeView : null;
                if (page!=null && page.fullscreen) {
                    return true;
                }
                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles back in priority order: pop a fragment, close find-in-page, leave fullscreen, go
     * back in history, close a detached tab, and finally require a second press within 2000 ms
     * before moving the task to the back. Back always returns true, and other keys go to the base
     * class.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (hasBackStack()) {
                    if (hasBackStack()) {
                        // The fragment gets its own onBackPressed before the back stack is popped.
                        Fragment fragment = this.getSupportFragmentManager()
                                .findFragmentById(R.id.global_view);
                        if (fragment != null) {
                            ((BaseFragment)fragment).onBackPressed();
                        }
                        this.getSupportFragmentManager().popBackStack();
                    }
                    return true;
                }
                boolean isTracking = event.isTracking();
                boolean isCancled = event.isCanceled();
                // Only a press that was tracked on key down and not cancelled counts.
                if (isTracking && !isCancled) {
                    if (mainView.isFindInPageShown()) {
                        if (mainView.isFindInPageShown() && mainView.isFindInPageShown()) {
                            mainView.mFindInPageView.close();
                        }
                    } else {

                        Tab tab = tabManager.getCurrentTab();
                        PuffinPage page = tab != null && tab.activeView instanceof PuffinPage ? (PuffinPage) tab.activeView : null;
                        boolean consumed;
                        if (page!=null && page.fullscreen) {
                            mainView.exitFlashTheater();
                            consumed = true;
                        } else if (this.browserClient.mConnectionState == 2) {
                            if (tab!=null && tab.canGoBack()) {
                                Tab currentTab = tabManager.getCurrentTab();
                                if (currentTab!=null && currentTab.canGoBack()) {
                                    currentTab.goBack();
                                }
                                consumed = true;
                            }else if(tab!=null && tab.isDetached){
                                int index = tabManager.indexOfTab(tab);
                                tabManager.removeTab(index);
                                consumed = true;
                            } else {
                                consumed = false;
                            }
                        } else {
                            consumed = false;
                        }
                        if (!consumed) {
                            // The first press only shows a toast and arms the flag; the reset
                            // runnable disarms it 2000 ms later.
                            if (!backPressedOnce) {
                                this.backPressedOnce=true;
                                handler
                                        .postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        backPressedOnce = false;
                                                    }
                                                }, 2000L);
                                Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
                            } else {
                                moveTaskToBack(true);
                            }
                        }
                    }
                }
                handled = true;
                break;
            }
        }
        // hand over to super listener
        return handled || super.onKeyUp(keyCode, event);
    }

    /**
     * While stopped the intent is parked for onStart. When handleIntent takes the intent, an open
     * all-tabs dialog is closed and the subscription, refresh and StringUtils events are posted.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (activityState == 6) {
            pendingIntent = intent;
            return;
        }
        if (!handleIntent(intent)) {
            return;
        }
        Reference reference = menuDialogRef;
        if (reference != null && reference.get() != null && menuDialogRef.get().isShowing()) {
            menuDialogRef.get().dismiss();
        }
        eventBus.post(new SubscriptionEvent());
        eventBus.post(new RefreshEvent());
        eventBus.post(new StringUtils());
    }

    /**
     * Stops sensor updates and the main view's client callbacks; onResume registers both again.
     */
    @Override
    public void onPause() {
        SensorMonitor listener = this.orientationListener;
        listener.sensorManager.unregisterListener(listener);
        activityState = 5;
        this.browserClient.mClientObservers.removeObserver(this.mainView);
        super.onPause();
    }

    /**
     * Registers the sensor listener and client observer again, re-checks input devices, and posts
     * the resume work to the UI thread so it runs after this callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        SensorMonitor listener = this.orientationListener;
        Sensor sensor = listener.sensor;
        listener.sensorManager.registerListener(listener, sensor, 3);
        activityState = 4;

        checkPhysicalKeyboardAndMouse();
        this.browserClient.mClientObservers.addObserver(this.mainView);
        ThreadUtils.postOnUiThread(new ResumeUiTask(0, this));
    }

    /**
     * Sets up tab-manager references and the bus, then replays deferred work in a fixed order:
     * orientation event, intent, fragment. The state becomes 3 first, so showFragment and
     * onNewIntent no longer defer.
     */
    @Override
    public void onStart() {
        super.onStart();
        orientation = getResources().getConfiguration().orientation;
        activityState = 3;
        mainView.mProgressBar.setActiveTabProvider(tabManagerRef);
        mainView.mToolbar.setTabManager(tabManagerRef);
        SearchSuggestionManager.getInstance().tabRef = tabManagerRef;
        eventBus.register(this);

        // Posted so the views are ready first: the current tab is activated and every page resumes
        // its media capture, or a blank tab is added if there is none.
        handler.post(() -> {
            Tab tab = tabManager.getCurrentTab();
            if (tab != null) {
                tab.setActive(true);
                for (Tab t : tabManager.tabs) {
                    PuffinPage page =  t.puffinPage;
                    if (page != null) {
                        page.resumeMediaCapturers();
                    }
                }
            } else {
                tabManager.addBlankTab();
            }
        });

        mainView.initControls();

        // On desktop builds the system setting that shows the on-screen keyboard with a hardware
        // keyboard is saved once, then forced to 0 when WRITE_SECURE_SETTINGS is granted; onStop
        // restores it. An unreadable setting is treated as 1.
        if (LemonUtilities.isDesktop() && LemonUtilities.isSdkAtLeast(21)) {
            if (this.savedImeSetting == -1) {
                try {
                    this.savedImeSetting = Settings.Secure.getInt(getContentResolver(), "show_ime_with_hard_keyboard");
                } catch (Exception e) {
                    this.savedImeSetting = 1;
                }
            }
            if (this.savedImeSetting != 0) {
                if (!PermissionHelper.hasPermissions(this, new String[]{
                        "android.permission.WRITE_SECURE_SETTINGS"})) {
                    Toast.makeText(this, "App needs WRITE_SECURE_SETTINGS permission to hide virtual keyboard.", Toast.LENGTH_LONG).show();
                    // Without the permission nothing is changed, and the saved value is dropped so
                    // the next start reads it again.
                    this.savedImeSetting = -1;
                } else {
                    Settings.Secure.putInt(getContentResolver(), "show_ime_with_hard_keyboard", 0);
                }
            }
        }

        OrientationEvent orientationEvent = pendingOrientationEvent;
        if (orientationEvent != null) {
            eventBus.post(orientationEvent);
            pendingOrientationEvent = null;
        }

        Intent intent = pendingIntent;
        if (intent != null) {
            onNewIntent(intent);
            pendingIntent = null;
        }

        BaseFragment fragment = pendingFragment;
        if (fragment != null) {
            showFragment(fragment);
            pendingFragment = null;
        }

        Reference reference = menuDialogRef;
        if (reference != null && reference.get() != null && menuDialogRef.get().isShowing()) {
            // An all-tabs dialog still showing on return gets no window animation.
            menuDialogRef.get().getWindow().setWindowAnimations(0);
        }
    }

    /**
     * Restores the keyboard setting, leaves the bus, pauses media and the current tab, and saves
     * tabs (unless overlay mode is on) before marking the activity stopped; from then on intents
     * and fragments are deferred until onStart.
     */
    @Override
    public void onStop() {

        if (LemonUtilities.isDesktop()
                && PermissionHelper.hasPermissions(this, new String[]{"android.permission.WRITE_SECURE_SETTINGS"})
                && LemonUtilities.isSdkAtLeast(21)) {
            // The setting is written back only when a non-zero value was saved, which matches the
            // cases onStart changed.
            if (this.savedImeSetting != 0 && this.savedImeSetting != -1) {
                Settings.Secure.putInt(getContentResolver(), "show_ime_with_hard_keyboard", this.savedImeSetting);
                this.savedImeSetting = -1;
            }
        }

        eventBus.unregister(this);
        MainView view = mainView;
        view.mToolbar.unregisterWithBus();
        ObserverRegistry viewBus = view.eventBus;
        viewBus.unregister(view);
        viewBus.unregister(view.mProgressBar);
        view.mToolbar.unregisterFromBus();
        view.mFindInPageView.close();
        DataUsageTracker.getInstance().updateUsage();
        for (Tab t : this.tabManager.tabs) {
            PuffinPage page = t.puffinPage;
            if (page != null) {
                page.pauseMediaCapturers();
            }
        }
        Tab tab = tabManager.getCurrentTab();
        if (tab != null) {
            tab.setActive(false);
        }
        if (!isOverlayEnabled()) {
            tabManager.saveState();
        }
        activityState = 6;
        mainView.exitFlashTheater();
        super.onStop();
    }

    @Override
    public final void onTrimMemory(int trimLevel) {
        super.onTrimMemory(trimLevel);
        long memBeforeTrim = Debug.getNativeHeapAllocatedSize() / 1000L;
        // Levels up to 20 other than 15 set the client memory level: 10 gives level 1 and the rest
        // also trim tabs before setting level 2. Level 15 and levels above 20 trim tabs, with the
        // flag true only for 15, and set level 0.
        if (trimLevel <= 20 && trimLevel != 15) {
            if (trimLevel == 10) {
                browserClient.setMemoryLevel(1);
            } else {
                tabManager.trimMemory(false);
                browserClient.setMemoryLevel(2);
            }
        } else {
            tabManager.trimMemory(trimLevel == 15);
            browserClient.setMemoryLevel(0);
        }
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        memoryInfo.getTotalPss();
        long memAfterTrim = Debug.getNativeHeapAllocatedSize() / 1000L;
    }

    /**
     * Applies the new theme, announces it, and 100 ms later swaps the main view for a fresh one
     * built with that theme. The old view is unregistered from its buses and observers first, and
     * the new one receives the same tab-manager references and controls setup as in onStart.
     */
    @Override
    public final void onPageChanged(ThemeMode previousTheme, ThemeMode currentTheme) {
        setTheme(getThemeResId());
        eventBus.post(new ThemeChangeEvent(currentTheme));
        handler.postDelayed(() -> {
            MainView oldView = mainView;
            oldView.mToolbar.unregisterWithBus();
            ObserverRegistry viewBus = oldView.eventBus;
            viewBus.unregister(oldView);
            viewBus.unregister(oldView.mProgressBar);
            oldView.mToolbar.unregisterFromBus();
            oldView.mFindInPageView.close();
            mainView.mPageHolder.removeAllViews();
            mainView.mProgressBar.handler.removeCallbacksAndMessages(null);
            mWebView.removeAllViews();
            browserClient.mFreemiumObservers.removeObserver(oldView);
            browserClient.mClientObservers.removeObserver(oldView);
            mainView = new MainView(MultiTabActivity.this, viewController, tabManagerRef, fullscreenController);
            mWebView.addView(mainView);
            browserClient.mFreemiumObservers.addObserver(mainView);
            // The client observer is added only while resumed, because onResume and onPause handle
            // it in the other states.
            if (activityState == 4) {
                browserClient.mClientObservers.addObserver(mainView);
            }
            WeakReference<TabManager> viewTabManagerRef = mainView.tabManagerRef;
            mainView.mProgressBar.setActiveTabProvider(viewTabManagerRef);
            mainView.mToolbar.setTabManager(viewTabManagerRef);
            SearchSuggestionManager.getInstance().tabRef = viewTabManagerRef;
            mainView.initControls();
            Tab tab = PageResolver.instance.getCurrentTab(viewTabManagerRef);
            if (tab != null) {
                tab.setActive(true);
            }
            mainView.mToolbar.updateTabCount();
        }, 100L);
    }

    /**
     * Only while resumed: captures the current tab and then loads the bookmark export page on the
     * host the native layer reports.
     */
    @Override
    public final void onClosed() {
        if (activityState != 4) {
            return;
        }
        String url = "http://" + BrowserClient.nativeGetWebHostServer() + "/bookmark/export";
        tabManager.captureCurrentTabBitmap().onComplete(new LoadUrlTask(this, url, 0));
        eventBus.post(new SubscriptionEvent());
    }

    /**
     * Finishes the activity and asks onDestroy to kill the process afterwards.
     */
    @Subscribe
    public void onEvent(ExitEvent event) {
        finish();

        killProcessOnDestroy = true;
    }

    /**
     * Opens the settings dialog unless one is already showing, with the same show/dismiss wiring
     * as the all-tabs dialog.
     */
    @Subscribe
    public void onEvent(ShowSettingsEvent event) {
        Reference reference = this.settingsDialogRef;
        if (reference == null || reference.get() == null || !this.settingsDialogRef.get().isShowing()) {
            this.settingsDialogRef = new WeakReference<>(new SettingsDialog(this, this.tabManager, this.mainView));
            this.settingsDialogRef.get().setOnShowListener(this);
            this.settingsDialogRef.get().setOnDismissListener(this);
            this.settingsDialogRef.get().show();
        }
    }

    /**
     * Shows the coach marks once: the preference is cleared after the first event, also on desktop
     * builds where no dialog appears.
     */
    @Subscribe
    public void onEvent(LifecycleEvent event) {
        if (AppData.preferences.prefs.getBoolean("coach_mark_page", true)) {
            if (!LemonUtilities.isDesktop()) {
                new CoachMarkDialog(this).show();
            }
            AppData.preferences.saveBoolean("coach_mark_page", false);
        }
    }

    @Subscribe
    public void onEvent(AddBookmarkEvent event) {
        BaseFragment f = new EditBookmarkFragment(tabManager.getCurrentTab());
        showFragment(f);
    }

    /**
     * Stores the event's page with a strictly increasing time, using the same rule as the
     * stale-tab sweep, and confirms with a toast.
     */
    @Subscribe
    public void onEvent(AddToReadingListEvent event) {
        ReadingListStore store = AppData.readingList;
        String title = event.title;
        String url = event.url;
        ReadingListDao dao = store.dao;
        long time = new Date().getTime();
        long tryTime;
        if (time > store.lastTimestamp) {
            store.lastTimestamp = time;
            tryTime = time;
        } else {
            tryTime = store.lastTimestamp + 1L;
            store.lastTimestamp = tryTime;
        }
        dao.insert(tryTime, title, url, false);
        Toast.makeText(this, R.string.added_to_reading_list, 0).show();
    }

    @Subscribe
    public void onEvent(EditBookmarkEvent event) {
        showFragment(new EditBookmarkFragment(tabManager.getCurrentTab()));
    }

    /**
     * Builds the bookmark folder editor from the event's arguments and weakly held target. It
     * repeats the fragment checks for a saved state, for a target that belongs to a different
     * fragment manager, and for target cycles, walking the target chain before the target is set.
     */
    @Subscribe
    public void onEvent(final FragmentRef event) {
        EditBookmarkFolderFragment fragment = new EditBookmarkFolderFragment();
        Bundle arguments = event.arguments;
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            int state;
            if (fm.isStateSaved()) {
                state = 1;
            } else {
                state = 0;
            }
            if (state != 0) {
                throw new IllegalStateException("Fragment already added and state has been saved");
            }
        }
        fragment.setArguments(arguments);
        Reference targetRef = event.targetRef;
        if (targetRef.get() != null) {
            Fragment target = (Fragment) targetRef.get();
            FragmentManager fm1 = fragment.getFragmentManager();
            FragmentManager fm2 = target != null ? target.getFragmentManager() : null;
            if (fm1 != null && fm2 != null && fm1 != fm2) {
                throw new IllegalArgumentException("Fragment " + target + " must share the same FragmentManager to be set as a target fragment");
            }
            for (Fragment fTarget = target; fTarget != null; fTarget = fTarget.getTargetFragment()) {
                if (fTarget.equals(fragment)) {
                    throw new IllegalArgumentException("Setting " + target + " as the target of " + fragment + " would create a target cycle");
                }
            }
            fragment.setTargetFragment(target, 0);
        }
        showFragment(fragment);
    }

    @Subscribe
    public void onEvent(AddShortcutEvent event) {
        Tab currentTab = tabManager.getCurrentTab();
        BaseFragment fragment = new AddShortcutFragment(currentTab, event.origin);
        showFragment(fragment);
    }

    @Subscribe
    public void onEvent(EditUrlEvent event) {
        showEditUrlFragment();
    }

    /**
     * Runs a UI action chosen by the ordinal of the event type; nothing happens while there is no
     * current tab, and unhandled ordinals are ignored.
     */
    @Subscribe
    public void onEvent(UiEvent event) {
        Tab currentTab = tabManager.getCurrentTab();
        if (currentTab == null) {
            return;
        }

        switch (EnumUtils.ordinal(event.type)) {
            case 0: // add tab
                // Without overlay, a blank tab is added after the current tab's bitmap is
                // captured. With overlay, the first declared activity whose class name contains
                // "NormalActivity" is started instead, and any lookup failure is ignored.
                if(!isOverlayEnabled()) {
                    tabManager.captureCurrentTabBitmap().onComplete(tabManager::addBlankTab);
                } else {
                    try {
                        ActivityInfo[] activityInfoArray = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                        for (int index = 0; index < activityInfoArray.length; index++) {
                            ActivityInfo i = activityInfoArray[index];
                            if (i.name.indexOf("NormalActivity") == -1) continue;
                            Intent intent = new Intent(Intent.ACTION_VIEW, null, this, Class.forName(i.name));
                            startActivity(intent);
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                break;

            case 1:
                tabManager.captureCurrentTabBitmap().onComplete(new PageActionTask(this));
                break;

            // Shares the current URL and title through a chooser; if no app can take it, a dialog
            // says so.
            case 6: { // share
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, currentTab.getUrl());
                intent.putExtra(Intent.EXTRA_SUBJECT, currentTab.getTitle());
                try {
                    Intent chooser = Intent.createChooser(intent, getString(R.string.choosertitle_sharevia));
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.application_not_available)
                            .setMessage(R.string.application_not_available)
                            .setPositiveButton(R.string.alert_dialog_ok, null)
                            .show();
                }
                break;
            }

            case 7: // mouse trackpad
                // The first use shows the mouse tutorial, copying the activity's system UI
                // visibility onto the dialog and removing the not-focusable flag afterwards so the
                // dialog can take input; later uses toggle the mouse pad.
                if (AppData.preferences.prefs.getBoolean("mouse_tutorial", true)) {
                    Dialog tutorialDialog = new MouseTutorialDialog(this);

                    int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                    // keep the dialog unfocusable while showing so the system UI visibility is kept
                    tutorialDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    tutorialDialog.show();
                    tutorialDialog.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
                    tutorialDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                } else {
                    if (mainView.isMousePadShown()) {
                        mainView.removeMousePad();
                    } else {
                        mainView.showMousePad(AppData.preferences.prefs.getBoolean("mouse_trackpad", false));
                    }
                }
                break;

            case 13:
                tabManager.captureCurrentTabBitmap().onComplete(new PageCommandTask(this));
                break;

            case 14:
                tabManager.captureCurrentTabBitmap().onComplete(new PageRequestTask(this));
                break;
        }
    }

    /**
     * On every tab switch a memory trim task runs when the manager holds a non-zero memoryPss, and
     * the new page gets focus.
     */
    @Subscribe
    public void onEvent(TabSelectedEvent event) {
        TabManager manager = tabManager;
        if (manager.memoryPss != 0) {
            new MemoryTrimTask(manager).execute(new Void[0]);
        }

        TabHost page = tabManager.getCurrentPage();
        if (page != null) {
            page.requestFocus();
        }
    }

    @Subscribe
    public void onEvent(OpenUrlEvent event) {
        tabManager.loadUrlInCurrentTab(event.url);
    }

    /**
     * Opens the menu dialog at the event's anchor; show and dismiss switch the back-stack
     * controller like the other dialogs.
     */
    @Subscribe
    public void onEvent(ChestnutMenuEvent event) {
        Dialog dialog = new ChestnutMenuDialog(this, event.anchor, isOverlayEnabled());
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    public abstract int getThemeResId();

    /**
     * True while any fragment is on the back stack; key dispatch and back handling branch on it.
     */
    public final boolean hasBackStack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * The sensor monitor's motion callback; it only posts a ClearDataEvent.
     */
    @Override
    public final void onMotionDetected() {
        eventBus.post(new ClearDataEvent());
    }

    public void onPivotDataChanged() {
        // New server data may bring new search tags: the toolbar reloads them and redraws the
        // current tab's selection.
        mainView.mToolbar.onInit();
        mainView.mToolbar.refreshContent();
    }

    @Override
    public final void onToolbarUpdateRequested() {
        mainView.mToolbar.updateTabCount();
    }

    /**
     * Dismissing any dialog wired to this activity switches the back-stack controller back on,
     * even when a fragment is still on the back stack.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        backStackController.setEnabled(true);
    }

    /**
     * Each device change re-runs the keyboard-and-mouse check.
     */
    @Override
    public final void onInputDeviceAdded(int deviceId) {
        checkPhysicalKeyboardAndMouse();
    }

    @Override
    public final void onInputDeviceChanged(int deviceId) {
        checkPhysicalKeyboardAndMouse();
    }

    @Override
    public final void onInputDeviceRemoved(int deviceId) {
        checkPhysicalKeyboardAndMouse();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        // State is not saved here; tabs are persisted in onStop().
    }

    /**
     * Showing any dialog wired to this activity switches the back-stack controller off.
     */
    @Override
    public final void onShow(DialogInterface dialog) {
        backStackController.setEnabled(false);
    }

    /**
     * Looks up a page by routing id; it returns whatever the tab manager finds, which may be null.
     */
    @Override
    public final PuffinPage getPage(int routingId) {
        return tabManager.findPageById(routingId);
    }

    @Override
    public final TabManager getTabManager() {
        return tabManager;
    }

    /**
     * True while hideSystemUiRunnable's full screen flag (4) is set on the decor view.
     */
    public final boolean isSystemUiHidden() {
        return (getWindow().getDecorView().getSystemUiVisibility() & 4) != 0;
    }

    @Override
    public final PageDelegateImpl getBackStackController() {
        return backStackController;
    }
}
