/*
 * Binds one browser page to its native counterpart. The Java object holds the view, dialog and
 * input state, forwards user actions to native methods, and receives many native callbacks that it
 * turns into dialogs, popups, notifications and observer events. Construction registers the
 * activity's delegate on six listener lists. It creates the native page at once if the client is
 * connected; otherwise setActive or onClientReady does it later. setActive switches visibility,
 * focus and queued dialogs, and the size observer feeds viewport changes to native code. The
 * closing callback tears down popups, uploads, printing and notifications, and destroy releases
 * the web contents.
 */
package com.fenvoro.lemonade;

import J.N;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.ArraySet;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.citrus.ImeAdapter2;
import com.fenvoro.citrus.SelectionPopupController;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.chromium.base.ObserverList;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.components.autofill.AutofillDelegate;
import org.chromium.components.autofill.AutofillPopup;
import org.chromium.components.autofill.AutofillSuggestion;
import org.chromium.ui.DropdownItem;
import org.chromium.ui.DropdownPopupWindow;
import org.chromium.ui.base.EventForwarder;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.display.DisplayAndroid;

import unnamed.AddToReadingListEvent;
import unnamed.AdSponsorPageEvent;
import unnamed.AlertJsDialog;
import unnamed.AnimationEndAction;
import unnamed.AnimationEndListener;
import unnamed.BeforeUnloadDialog;
import unnamed.AddBookmarkEvent;
import unnamed.ClipboardUtil;
import unnamed.ColorChangedListener;
import unnamed.ColorChooserDialog;
import unnamed.ConfirmJsDialog;
import unnamed.ContentContainerView;
import unnamed.ContextMenuItem;
import unnamed.ContextMenuParams;
import unnamed.CopyClickListener;
import unnamed.CutClickListener;
import unnamed.DateTimeChooser;
import unnamed.ConfigResolver;
import unnamed.FullscreenClickListener;
import unnamed.IdGenerator;
import unnamed.ImageShareTask;
import unnamed.NavigationAction;
import unnamed.NavigationStartedEvent;
import unnamed.NotificationBuilder;
import unnamed.NotificationTextStyle;
import unnamed.PageDelegate;
import unnamed.PageDelegateImpl;
import unnamed.UploadDialogHelper;
import unnamed.ObserverRegistry;
import unnamed.PasteClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.PlayerDismissListener;
import unnamed.PlayerLayoutListener;
import unnamed.PopupMenuAdapter;
import unnamed.PromptJsDialog;
import unnamed.SavePasswordDialog;
import unnamed.SearchClickListener;
import unnamed.SelectAllClickListener;
import unnamed.SurfaceTouchListener;
import unnamed.TabCreatedEvent;
import unnamed.TabRangeChangedEvent;
import unnamed.TouchRippleView;
import unnamed.ViewSize;
import unnamed.WebContentsHolder;

public class PuffinPage implements BrowserClient.ClientStateListener,
        RotationOverlay.Listener, NativePlayerView.PlayerHost, Observer, TabHost,
        AdapterView.OnItemClickListener, SelectionPopupController.Host {

    /**
     * Static pointer to the page most recently made active. setActive(true) sets it, and destroy
     * clears it only when it still points at this page. Deactivation leaves it unchanged, so it
     * can name a page that is no longer active.
     */
    public static PuffinPage currentPage;

    /**
     * Parameters of the context menu that is open; onItemClick reads its link, image and point
     * fields. It is reset to null when the built menu turned out to have no items.
     */
    public ContextMenuParams contextMenuInfo;
    public RotationOverlay rotationOverlay;
    public AlertDialog contextMenuDialog;
    public AlertDialog popupMenuDialog;
    public AlertDialog uploadDialog;
    /**
     * Checked states of the select popup, kept as the very array the native callback passed.
     * Multi-select taps flip entries in place, and the Done button turns the true entries into
     * indices.
     */
    public boolean[] popupMenuChecked;
    public ColorChooserDialog colorChooserDialog;
    /**
     * loadUrl sets it only when the URL matches the web URL pattern and sets it to null otherwise;
     * createNativePage copies currentUrl into it for pages created from Java.
     */
    public String lastValidUrl;
    /**
     * Created on the first print and reused afterwards; its printing flag blocks a second job
     * until onFinish. The closing callback cancels and drops it.
     */
    public PrintJobAdapter printAdapter;
    public PopupWindow selectionPopup;
    public View selectionPopupView;
    public View copyButton;
    public View cutButton;
    public View pasteButton;
    public View selectAllButton;
    public View searchButton;
    /**
     * Selection described by the last context-menu callback that did not open a menu: edit flag
     * bits, selected text and a rectangle in dips. It decides which popup buttons show, and
     * dismissSelectionPopup(true) clears it.
     */
    public EditState editState;
    /**
     * Every use casts this listener to Tab, so only Tab instances may be stored here.
     */
    public TabHost.TabListener tabCallback;
    public AutofillPopupHolder autofillHelper;
    /**
     * Drag state. dragData holds the dragged text from the start-drag callback, dragStartIndex
     * holds the operations value that came with it, and dragPending stays true until the first
     * move event has sent the drag-enter. A non-null dragData is what marks a drag as running.
     */
    public ClipData dragData;
    /**
     * Zero means no native page is bound: isDestroyed tests for zero, and the will-close callback
     * zeroes it.
     */
    private long mNativeClass;
    public int dragStartIndex;
    public boolean dragPending;
    public LinearLayout extraLayout;
    /**
     * Handle that checkTheaterOrientation hands to etf once the view matches pendingTheater.
     */
    public long pendingFullscreenHandle;
    /**
     * The ViewSize last sent to native code through r; updateViewportSize compares it with
     * viewSize by identity.
     */
    public ViewSize appliedSize;
    /**
     * Holds the time of the last native recreate that mapped to an orientation other than 1. It
     * starts at 0, so the first such recreate never shows the rotation overlay.
     */
    public long pageCreatedTime;
    public PepperObjectView pepperObjectView;

    /**
     * The constructor does not register lifecycle observers here. The six lists below all receive
     * the delegate there.
     */
    public final ObserverList<PageObserver> pageLifecycleObservers =
            new ObserverList<>();
    public final ObserverList<LoadingStateListener> loadingObservers =
            new ObserverList<>();
    public final ObserverList<PageEventListener> pageObservers =
            new ObserverList<>();
    public final ObserverList<FullscreenListener> fullscreenObservers =
            new ObserverList<>();
    public final ObserverList<FindInPageListener> findObservers =
            new ObserverList<>();
    public final ObserverList<PageScrollListener> scrollObservers =
            new ObserverList<>();
    public final ObserverList<DownloadPromptListener> downloadObservers =
            new ObserverList<>();
    public boolean active = false;
    /**
     * Set from the native shape index; indexes out of range fall back to Any.
     */
    public TheaterOrientation theaterOrientation = TheaterOrientation.Any;
    /**
     * IDs of capture notifications that are showing, kept so the will-close callback can cancel
     * any that remain.
     */
    public final ArrayList<Integer> notificationIds = new ArrayList<>();
    /**
     * Dialogs requested while the page was inactive or its delegate not resumed;
     * showPendingDialogs shows them in insertion order and then empties the list.
     */
    public final ArrayList<Dialog> pendingDialogs = new ArrayList<>();
    /**
     * Turned true at the start of createNativePage, before any native reply, so later calls to
     * setActive or onClientReady never request a second native page.
     */
    public boolean nativePageCreated = false;
    public final Handler handler = new Handler();
    public String currentUrl = null;
    public String pageTitle = null;
    /**
     * -1 until a value is known; setActive fills it from gpid() when still -1, and
     * createNativePage always reassigns it.
     */
    public int pageId = -1;
    /**
     * The one screenshot request in flight, or -1. requestScreenshot and the finish callback both
     * touch it while holding the page's monitor.
     */
    public int screenshotRequestId = -1;
    public boolean createdFromJava = false;
    public NavigationHistoryInfo navigationHistory = null;
    /**
     * False while a scroll is running; setSelectionPopupVisible acts only when this value flips.
     */
    public boolean selectionPopupAllowed = true;
    public NativePlayerView nativePlayerView = null;
    /**
     * Starts far off-screen so the first popup position never equals it.
     */
    public Point lastPopupLocation = new Point(-1000, -1000);
    public boolean fullscreen = false;
    public boolean theaterPending = false;
    public TheaterOrientation pendingTheater = TheaterOrientation.Any;
    public UploadProgressView uploadProgressView = null;
    public final boolean abortUploadOnCancel = true;
    /**
     * navigationCounter numbers the non-fallback navigations, so a delayed NavigationTimeoutTask
     * can tell whether a newer one started. navigationPending is set by each such navigation and
     * cleared by the timeout, by mouse input or by resetIme.
     */
    public int navigationCounter = 0;
    public boolean navigationPending = false;
    /**
     * Button state seen at the last down or up event; XOR with the current state gives the buttons
     * that changed.
     */
    public int lastButtonState = 0;
    public final Activity activity;
    public final PageDelegate delegate;
    public final boolean incognito;
    /**
     * 2 for a page opened in a background tab, 0 for a foreground one; it is passed on to native
     * page creation.
     */
    public int creationFlags;
    /**
     * The user-agent mode the page was last given: 1 desktop, 2 mobile, 0 not set yet.
     */
    public int displayMode;
    public final ObserverRegistry eventBus;
    public BrowserClient browserClient;
    public ContentContainerView contentContainer;
    public PuffinContentView contentView;
    public PageOwner pageOwner;
    public PageHost pageHost;
    public final WebContentsHolder webContentsHolder;
    public final SelectionPopupController selectionPopupController;
    /**
     * Current content size in pixels, replaced on every size notification even when one side is
     * zero.
     */
    public ViewSize viewSize;

    static {
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Order matters here. The delegate's activity supplies the container and content view that
     * everything else depends on, the delegate joins the listener lists, and viewSize is read
     * before updateViewportSize runs. delegate must be a PageDelegateImpl or the cast throws. A
     * null url is stored as an empty string.
     */
    public PuffinPage(PageParams params, String url, boolean createdFromJava,
            NavigationHistoryInfo info) {
        this.createdFromJava = createdFromJava;
        activity = params.activity;
        delegate = params.delegate;
        incognito = params.incognito;
        pageId = params.pageId;
        currentUrl = url != null ? url : "";
        navigationHistory = info;
        // Example: a background tab gets 2 and a foreground tab gets 0.
        creationFlags = !params.foregroundTab ? 2 : 0;
        toString();
        eventBus = ObserverRegistry.getInstance(activity);
        PageDelegateImpl delegateImpl = (PageDelegateImpl) delegate;
        MultiTabActivity multiTabActivity = delegateImpl.activity;
        // One UploadDialogHelper is shared by every page of the delegate and created on first use.
        if (delegateImpl.dialogs == null) {
            delegateImpl.dialogs = new UploadDialogHelper(multiTabActivity, multiTabActivity.uploadHandler);
        }
        browserClient = BrowserClient.sInstance;
        contentContainer = multiTabActivity.contentContainer;
        contentView = contentContainer.getContentView();
        pageObservers.addObserver(delegateImpl);
        loadingObservers.addObserver(delegateImpl);
        pageOwner = delegateImpl.dialogs;
        fullscreenObservers.addObserver(delegateImpl);
        findObservers.addObserver(delegateImpl);
        scrollObservers.addObserver(delegateImpl);
        downloadObservers.addObserver(delegateImpl);
        pageHost = delegateImpl;
        // Registers for client state changes. The will-close callback removes this registration,
        // together with the size observer added below.
        browserClient.mClientObservers.addObserver(this);
        webContentsHolder = new WebContentsHolder(contentContainer);
        new ImeAdapter2(webContentsHolder);
        // The selection controller calls back into this page as its host.
        selectionPopupController = new SelectionPopupController(webContentsHolder);
        selectionPopupController.host = this;
        contentView.sizeObservable.addObserver(this);
        // Takes the content view's current size and pushes it to native code at once, since
        // appliedSize is still null at this point.
        viewSize = contentView.getSize();
        updateViewportSize();
        toString();
        // The native half is created here only if the client is already connected. Otherwise
        // setActive or onClientReady creates it.
        if (browserClient.isConnectedToServer()) {
            createNativePage();
        }
    }

    /**
     * Creation inputs for a page. foregroundTab decides creationFlags, and pageId is kept as
     * given, with -1 letting setActive fill it later.
     */
    public static final class PageParams {
        public final Activity activity;
        public final PageDelegate delegate;
        public final int pageId;
        public final boolean foregroundTab;
        public final boolean incognito;

        public PageParams(Activity activity, PageDelegate delegate, int pageId, boolean foregroundTab,
                boolean incognito) {
            this.activity = activity;
            this.delegate = delegate;
            this.pageId = pageId;
            this.foregroundTab = foregroundTab;
            this.incognito = incognito;
        }
    }

    public interface PageEventListener {
        void onNewNavigation(PuffinPage page, String url);
        void onTitleChanged(PuffinPage page, String title);
        void onIconLinks(IconLink[] iconLinks);
        void onUrlChanged(PuffinPage page, String url);
        @Deprecated
        void onFaviconUrl(PuffinPage page, String faviconUrl);
        void onIcon(PuffinPage page, Bitmap icon);
        void onNavigationHistoryUpdated(NavigationHistoryInfo info);
    }

    public interface PageHost {
    }

    public interface PageOwner {
    }

    public interface LoadingStateListener {
        void onUnknownScheme(PuffinPage page, String url);
        void onLoadingStateChanged(PuffinPage page, boolean isLoading);
        void onProgress(int progress, PuffinPage page);
    }

    /**
     * Only listeners added to pageLifecycleObservers receive these calls. openInNewTab is
     * delivered here, and the page does not open the tab itself.
     */
    public interface PageObserver {
        void onWillClose();
        void onWillDeactivate();
        void onOpenInNewTab(String url);
        void onActivated();
    }

    public interface FullscreenListener {
        void onEnterFullscreen(int orientation);

        void onExitFullscreen();

        void onExitFullscreenMode();
    }

    public interface FindInPageListener {
        void onMatchCount(int count);

        void onSelection(int position);
    }

    public interface PageScrollListener {
        void onScrollEnd();

        void onScrollUpNotHandled();

        void onScrollStart();
    }

    public interface DownloadPromptListener {
        void onShowDownloadPrompt(PuffinPage page, String url, String userAgent,
                                  String contentDisposition, String size, String mimeType, String cookie, long reference,
                                  String requestHeaders, int requestMethod);
    }

    public static final class PageLaunchState {
        public long nativeHandle = 0;
        public final Rect rect = new Rect();
        public TheaterOrientation orientation = TheaterOrientation.Any;
    }

    /**
     * Native code picks a value by ordinal, so the order Any, Landscape, Portrait has to stay
     * fixed.
     */
    public enum TheaterOrientation {
        Any,
        Landscape,
        Portrait
    }

    /**
     * Any open autofill popup is dismissed first. The request code then picks an orientation, and
     * only codes other than 1 can show the rotation overlay.
     */
    public void onBrowserPageWillRecreateNativeCallback(int req) {
        toString();
        AutofillPopupHolder holder = autofillHelper;
        if (holder != null) {
            DropdownPopupWindow popup = holder.popup;
            if (popup != null) popup.dismiss();
            autofillHelper = null;
        }
        // Request codes 8193 and 8194 both give 2, 8195 gives 3, 8196 gives 4, and any other code
        // gives 1, which shows nothing.
        int orientation;
        switch (req) {
            case 8193:
            case 8194:
                orientation = 2;
                break;
            case 8195:
                orientation = 3;
                break;
            case 8196:
                orientation = 4;
                break;
            default:
                orientation = 1;
        }
        if (orientation != 1) {
            // Show the overlay only when recreated again within 10 seconds
            long now = System.currentTimeMillis();
            if (now - pageCreatedTime < 10000 && rotationOverlay == null) {
                rotationOverlay = new RotationOverlay(activity, orientation, this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                contentContainer.addView(rotationOverlay, layoutParams);
            }
            // The timestamp moves on every recreate other than 1, whether or not an overlay was
            // shown. Example: recreates at 0 s, 6 s and 20 s show the overlay only at 6 s, because
            // 20 s is 14 s after the last one. No second overlay is added while one is still
            // attached.
            pageCreatedTime = now;
        }
    }

    /**
     * After native recreation, the font scale is sent again through stzf. This happens only for
     * pages created from Java, and only when isAcademy is true or the package name contains a
     * fixed marker; the same check also runs after first creation.
     */
    public void onBrowserPageDidRecreateNativeCallback() {
        toString();
        if ((LemonUtilities.isAcademy() ||
                LemonUtilities.appContext.getPackageName().contains("puffinFor")) && createdFromJava)
            stzf(activity.getResources().getConfiguration().fontScale);
    }

    /**
     * Clamps the native index: 1 gives Landscape, while -1 or 7 give Any.
     */
    @CalledByNative
    private void onBrowserPageSetTheaterOrientation(int shape) {
        TheaterOrientation[] list = TheaterOrientation.values();
        theaterOrientation = list[shape < 0 || shape >= list.length ? 0 : shape];
    }

    /**
     * Runs once native creation has succeeded. It attaches the page to the content view, marks the
     * web contents holder attached after the native call, resends the font scale under the same
     * rule as recreation, and makes sure a page opened by native code has a tab.
     */
    public void onBrowserPageDidCreateNativeCallback() {
        toString();
        contentView.attachPage(this);
        long nativeClass = mNativeClass;
        WebContentsHolder holder = webContentsHolder;
        N.MkUMP3Qb(holder.nativePtr, nativeClass);
        holder.attached = true;

        boolean fromJava = createdFromJava;
        if ((LemonUtilities.isAcademy() ||
                LemonUtilities.appContext.getPackageName().contains("puffinFor")) && fromJava)
            stzf(activity.getResources().getConfiguration().fontScale);
        if (!fromJava) {
            MultiTabActivity multiTabActivity = ((PageDelegateImpl) delegate).activity;
            Tab tab = multiTabActivity.tabManager.findTabByPage(this);
            Objects.toString(this);
            Objects.toString(tab);
            if (tab == null) {
                // The page was opened by the native side, so it still needs a tab
                TabManager manager = multiTabActivity.tabManager;
                // The new tab is appended, so its index is the old count. With 3 tabs it becomes
                // index 3, is selected only if this page is active, and the range event reports 3
                // to 4. A save is scheduled and the toolbar refreshed after the events.
                int index = manager.tabs.size();
                int count = manager.tabs.size();
                Tab newTab = new Tab(this, incognito);
                newTab.init(manager.context, manager.activityCallbacks);
                newTab.listeners.addObserver(manager);
                newTab.tabObservers.addObserver(manager);
                manager.tabs.add(newTab);
                if (active) {
                    manager.selectTab(index);
                }
                ObserverRegistry bus = manager.eventBus;
                bus.post(new TabCreatedEvent(newTab));
                bus.post(new TabRangeChangedEvent(count, count + 1));
                manager.scheduleSave();
                multiTabActivity.onToolbarUpdateRequested();
            }
        }
    }

    /**
     * Teardown order matters. Observers hear onWillClose while the page is still attached; then
     * the view detaches and mNativeClass is zeroed, so isDestroyed turns true and print refuses to
     * start. After that the Java-side resources are released: registrations, autofill, the
     * selection and context popups, a running upload, a print job and capture notifications.
     */
    public void onBrowserPageWillCloseNativeCallback() {
        toString();
        for (PageObserver observer : pageLifecycleObservers) observer.onWillClose();
        contentView.detachPage(this);
        mNativeClass = 0;
        browserClient.mClientObservers.removeObserver(this);
        contentView.sizeObservable.deleteObserver(this);
        AutofillPopupHolder holder = autofillHelper;
        if (holder != null) {
            DropdownPopupWindow popup = holder.popup;
            if (popup != null) popup.dismiss();
            autofillHelper = null;
        }
        dismissSelectionPopup(true);
        dismissContextMenu();
        UploadProgressView progressView = uploadProgressView;
        if (progressView != null) {
            UploadProgressView.OnCancelListener listener = progressView.cancelListener;
            if (listener != null) listener.onCancel();
        }
        // A live print job is cancelled natively and its pending write is reported as cancelled.
        // destroyed then makes any later layout or write request from the print framework cancel
        // at once.
        PrintJobAdapter adapter = printAdapter;
        if (adapter != null) {
            cancelPrintPage(this);
            PrintDocumentAdapter.WriteResultCallback callback = adapter.writeCallback;
            if (callback != null) {
                callback.onWriteCancelled();
                adapter.writeCallback = null;
            }
            adapter.destroyed = true;
            printAdapter = null;
        }
        // Cancels each notification ID still on the list.
        if (notificationIds.size() > 0) {
            NotificationManager manager = (NotificationManager) activity.getSystemService(
                            Context.NOTIFICATION_SERVICE);
            for (Integer id : notificationIds) manager.cancel(id);
        }
    }

    /**
     * Stores the title, which print prefers as the job name, then notifies the page listeners.
     */
    public void onBrowserPageDidSetTitleNativeCallback(String title) {
        pageTitle = title;
        for (PageEventListener listener : pageObservers)
            listener.onTitleChanged(this, title);
    }

    @Deprecated
    public void onBrowserPageDidSetFaviconUrlNativeCallback(String url) {
        for (PageEventListener listener : pageObservers)
            listener.onFaviconUrl(this, url);
    }

    public void onBrowserPageDidSetIconLinksNativeCallback(IconLink[] icons) {
        for (PageEventListener listener : pageObservers)
            listener.onIconLinks(icons);
    }

    /**
     * Keeps currentUrl in step with native navigation; capture notifications, JavaScript dialogs
     * and print read it.
     */
    public void onBrowserPageDidSetUrlNativeCallback(String url) {
        currentUrl = url;
        for (PageEventListener listener : pageObservers)
            listener.onUrlChanged(this, url);
    }

    /**
     * Fallback navigations only dismiss the context menu and notify listeners. Other navigations
     * also hide the keyboard, drop the selection, cancel an upload and start the 5-second pending
     * window. Unless the URL is about:startpage, they also post NavigationStartedEvent.
     */
    public void onNewNavigationNativeCallback(String url, boolean isFallbackNavigation) {
        if (!isFallbackNavigation) {
            hideKeyboard();
            dismissSelectionPopup(true);
            UploadProgressView progressView = uploadProgressView;
            if (progressView != null) {
                UploadProgressView.OnCancelListener listener = progressView.cancelListener;
                if (listener != null) listener.onCancel();
            }
        }
        dismissContextMenu();

        for (PageEventListener listener : pageObservers)
            listener.onNewNavigation(this, url);

        if (!isFallbackNavigation) {
            // Example: if this is navigation 3 and navigation 4 starts within 5 seconds, the task
            // for 3 finds counter 4 and leaves navigationPending for the task for 4 to clear.
            int counter = ++navigationCounter;
            navigationPending = true;
            handler.postDelayed(new NavigationTimeoutTask(counter, this), 5000);
        }

        if (!isFallbackNavigation && !url.equals("about:startpage")) {
            NavigationStartedEvent event = new NavigationStartedEvent();
            eventBus.post(event);
        }
    }

    public void onBrowserPageLoadUnknownSchemeNativeCallback(String url) {
        for (LoadingStateListener loadingStateListener : loadingObservers)
            loadingStateListener.onUnknownScheme(this, url);
    }

    public void onBrowserPageUpdateProgressNativeCallback(int progress) {
        for (LoadingStateListener loadingStateListener : loadingObservers)
            loadingStateListener.onProgress(progress, this);
    }

    public void onBrowserPageDidChangeLoadingStateNativeCallback(boolean isLoading) {
        for (LoadingStateListener listener: loadingObservers)
            listener.onLoadingStateChanged(this, isLoading);
        if (!isLoading && tabCallback != null) {
            String url = currentUrl;
            Tab tab = (Tab) tabCallback;
            // Once loading stops, the tab records the finished URL, but only while it is not
            // showing its start page.
            if (tab.activeView != tab.tabView) tab.url = url;
        }
    }

    public void onBrowserPagePrintPageNativeCallback() {
        print();
    }

    public void onBrowserPageSetTooltipTextNativeCallback(String tooltip) {
    }

    @CalledByNative
    private void OnBrowserPageSetScrollUpAndNotHandledNativeCallback(
            final boolean isScrollDown) {
        for (PageScrollListener l : scrollObservers) l.onScrollUpNotHandled();
    }

    /**
     * After a swapped-buffer report, any placeholder background of the content view is removed on
     * the handler's thread. Later swaps do nothing, because the background is then null.
     */
    @CalledByNative
    private void didSwapBufferCompletedNativeCallback() {
        if (contentView.getBackground() != null)
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    contentView.setBackgroundResource(0);
                }
            });
    }

    /**
     * Scrolling hides the selection popup only while there is an edit state; the scroll-end
     * callback always asks to show it again.
     */
    @CalledByNative
    private void onBrowserPageDidScrollStartNativeCallback() {
        if (editState != null) setSelectionPopupVisible(false);
        for (PageScrollListener l : scrollObservers) l.onScrollStart();
    }

    @CalledByNative
    private void onBrowserPageDidScrollEndNativeCallback() {
        setSelectionPopupVisible(true);
        for (PageScrollListener l: scrollObservers) l.onScrollEnd();
    }

    /**
     * The overview mode preference counts as true when it has never been set.
     */
    private boolean isOverviewEnabledNativeCallback() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("overview_mode", true);
    }

    /**
     * Answers from the activity's keyboardState flag.
     */
    private boolean onBrowserPageIsVirtualKeyboardShownNativeCallback() {
        return ((PageDelegateImpl) delegate).activity.keyboardState.visible;
    }

    /**
     * Shows or cancels the microphone notification. Start and stop both compute the ID through
     * IdGenerator from the capturer id and a fixed tag. Incognito pages leave the host out of the
     * text. Started IDs are tracked so the page can cancel them when it closes.
     */
    private void onBrowserPageAudioCapturerStateChangedNativeCallback(int id, boolean started) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE);
        int notificationId = IdGenerator.generate(id, "AudioCapturer");
        if (started) {
            manager.notify(notificationId,
                    buildMediaNotification(manager, notificationId, R.drawable.webrtc_audio,
                    incognito ? "A site is accessing microphone"
                            : Uri.parse(currentUrl).getHost() + " is accessing microphone"));
            notificationIds.add(Integer.valueOf(notificationId));
        } else {
            manager.cancel(notificationId);
            notificationIds.remove(Integer.valueOf(notificationId));
        }
    }

    /**
     * Camera counterpart of the microphone callback, with its own tag, icon and text.
     */
    private void onBrowserPageVideoCapturerStateChangedNativeCallback(int id, boolean started) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE);
        int notificationId = IdGenerator.generate(id, "VideoCapturer");
        if (started) {
            manager.notify(notificationId,
                    buildMediaNotification(manager, notificationId, R.drawable.webrtc_video,
                    incognito ? "A site is accessing camera"
                            : Uri.parse(currentUrl).getHost() + " is accessing camera"));
            notificationIds.add(Integer.valueOf(notificationId));
        } else {
            manager.cancel(notificationId);
            notificationIds.remove(Integer.valueOf(notificationId));
        }
    }

    /**
     * Starts a drag that native code began. The text becomes a plain-text ClipData, and the
     * operations value is kept in dragStartIndex for every later drag-enter, drag-over and end
     * call. Mouse events then drive the drag.
     */
    private void onBrowserPageStartDraggingNativeCallback(String text, int operations) {
        dragData = ClipData.newPlainText(null, text);
        dragStartIndex = operations;
        dragPending = true;
    }

    /**
     * Dismisses the select popup without sending cpm; only a user cancel sends that.
     */
    public void onBrowserPageDidClosePopupMenuNativeCallback() {
        Dialog dialog = popupMenuDialog;
        if (dialog != null) {
            dialog.dismiss();
            popupMenuDialog = null;
        }
    }

    /**
     * Chooses between a context menu dialog and the text selection popup. When both type bits in
     * 0x30 are clear, a menu is built. The link bit 4 and the image bits 0x140 add items, and IoT,
     * TV or managed devices get navigation items when nothing else was added. A menu with items is
     * shown and the method ends. Otherwise, and whenever a bit in 0x30 is set, an EditState is
     * built from the params.
     */
    public void onBrowserPageDidShowContextMenuNativeCallback(byte[] params) {
        LemonUtilities.getFeatureConfig().prepareContextMenu();
        ContextMenuParams menuParams = new ContextMenuParams(params);
        boolean noMenuItems;
        if ((menuParams.typeFlags & 0x30) == 0) {
            dismissContextMenu();
            contextMenuInfo = menuParams;
            // Navigation items are offered only on these device types, and only when no link or
            // image item was added.
            boolean showNavigationItems = LemonUtilities.isIotDevice() ||
                    LemonUtilities.isTV() ||
                    LemonUtilities.appContext
                            .getPackageManager().hasSystemFeature(
                                    "org.chromium.arc.device_management");
            final Activity context = activity;
            ContextMenuAdapter.Builder builder = new ContextMenuAdapter.Builder(context);
            ContextMenuParams info = contextMenuInfo;
            boolean canGoBack = t();
            boolean canGoForward = u();
            builder.resources = context.getResources();
            builder.items = new ArrayList<>();
            ArraySet<Integer> separators = new ArraySet<>();
            boolean canCopy = info.canCopy;
            // Bit 4 marks a link. Copy items need canCopy, copying the link text also needs
            // non-empty link text, and saving needs either form of canSave.
            if ((info.typeFlags & 4) != 0) {
                LemonUtilities.getFeatureConfig().canOpenInNewTab();
                builder.addItem(true, 5, R.string.cmenu_open_link_in_new_tab);
                if (canCopy) {
                    builder.addItem(true, 6, R.string.cmenu_copy_link);
                    if (!info.linkText.isEmpty()) {
                        builder.addItem(true, 19, R.string.cmenu_copy_link_text);
                    }
                }
                if (LemonUtilities.getFeatureConfig().canSave(false)
                        || LemonUtilities.getFeatureConfig().canSave(true)) {
                    builder.addItem(true, 7, R.string.cmenu_save_link);
                }
                if (LemonUtilities.getFeatureConfig().isReadingListEnabled()) {
                    builder.addItem(true, 20, R.string.cmenu_add_to_reading_list);
                }
            }
            int type = info.typeFlags;
            boolean editable = (type & 0x20) != 0;
            if (editable) {
                int editFlags = info.editFlags;
                builder.addItem((editFlags & 1) != 0, 13, R.string.undo);
                builder.addItem((editFlags & 2) != 0, 14, R.string.redo);
                if (canCopy) {
                    builder.addItem((editFlags & 4) != 0, 15, R.string.cut);
                }
                if (canCopy) {
                    builder.addItem((editFlags & 8) != 0, 8, R.string.copy);
                }
                if (info.canPaste) {
                    builder.addItem((editFlags & 0x10) != 0, 16, R.string.paste);
                }
                builder.addItem((editFlags & 0x40) != 0, 17, R.string.select_all);
            }
            if ((type & 0x10) != 0) {
                if (builder.items.size() > 0) {
                    separators.add(builder.items.size());
                }
                if (canCopy && !editable) {
                    builder.addItem(true, 8, R.string.copy);
                }
                String text = info.selectionText.replace('\n', ' ');
                String shortText = text.length() > 30 ? text.substring(0, 27) + "..." : text;
                String title = String.format("%s \"%s\"",
                        builder.resources.getString(R.string.search), shortText);
                builder.items.add(new ContextMenuItem(title, 9, true));
            }
            // Either image bit adds image items, recording a separator position first when the
            // menu already has items. Sharing needs canSave(false) and a non-zero image handle;
            // opening in a new tab needs a source URL.
            if ((type & 0x140) != 0) {
                if (builder.items.size() > 0) {
                    separators.add(builder.items.size());
                }
                if (canCopy) {
                    builder.addItem(true, 18, R.string.cmenu_copy_image);
                }
                if (LemonUtilities.getFeatureConfig().canSave(false)
                        || LemonUtilities.getFeatureConfig().canSave(true)) {
                    builder.addItem(true, 10, R.string.cmenu_save_image);
                }
                if (!info.srcUrl.isEmpty()) {
                    LemonUtilities.getFeatureConfig().canOpenInNewTab();
                    builder.addItem(true, 11, R.string.cmenu_open_image_in_new_tab);
                }
                FeatureConfig config = LemonUtilities.getFeatureConfig();
                if (config.canSave(false) && info.imageHandle != 0) {
                    builder.addItem(true, 12, R.string.cmenu_share_image);
                }
            }
            // Example on a TV with no link or image: back and forward are enabled from t() and
            // u(), reload is always enabled, and a separator sits before the bookmark item at
            // index 3.
            if (builder.items.size() == 0 && showNavigationItems) {
                builder.addItem(canGoBack, 1, R.string.back);
                builder.addItem(canGoForward, 2, R.string.forward);
                builder.addItem(true, 3, R.string.reload);
                separators.add(builder.items.size());
                builder.addItem(true, 4, R.string.bookmark_this_page);
            }
            boolean foundItems = false;
            ArrayAdapter<DropdownItem> m = new ContextMenuAdapter(context,
                    builder.items, separators, info.linkUrl);
            // A menu with no rows is never shown. The dialog is kept in contextMenuDialog so that
            // dismissContextMenu and onItemClick can close it.
            if (m.getCount() > 0) {
                ListView listView = new ListView(context);
                listView.setAdapter(m);
                listView.setOnItemClickListener(this);

                contextMenuDialog = new AlertDialog.Builder(context).setView(listView)
                        .setCancelable(true)
                        .setInverseBackgroundForced(true)
                        .show();
                foundItems = true;
            }
            if (foundItems) {
                return;
            }
            contextMenuInfo = null;
            noMenuItems = true;
        } else {
            noMenuItems = false;
        }
        dismissSelectionPopup(true);
        EditState state = new EditState();
        editState = state;
        state.flags = menuParams.editFlags;
        // Without copy permission, bits 4 and 8 are cleared, which hides cut, copy and search in
        // the popup. Without paste permission, bit 0x10 is cleared. Example: flags 0x5C with
        // canCopy false become 0x50.
        if (!menuParams.canCopy)
            state.flags &= ~0x0C;
        if (!menuParams.canPaste)
            state.flags &= ~0x10;
        state.text = menuParams.selectionText;
        state.rect = menuParams.selectionRect;
        // When the menu path found no items, the state is stored but no popup is shown until
        // something calls showSelectionPopup.
        if (!noMenuItems)
            showSelectionPopup();
    }

    /**
     * Each menu row carries its action as the item id. Editing rows only set a key code, which is
     * sent afterwards as a press (type 1) and then a release (type 3); every other row acts
     * directly. The menu is dismissed first, but contextMenuInfo stays set so the row can still
     * use it.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismissContextMenu();
        final Context context = activity;
        ObserverRegistry bus = eventBus;
        int iv = 0;
        switch ((int) id) {
            // Back and forward post a NavigationAction, call c with -1 or 1, and remove the
            // rotation overlay, just as reload does.
            case 1:
                bus.post(new NavigationAction());
                c(-1);
                removeRotationOverlay();
                break;
            case 2:
                bus.post(new NavigationAction());
                c(1);
                removeRotationOverlay();
                break;
            case 3:
                reload();
                break;
            case 4:
                bus.post(new AddBookmarkEvent());
                break;
            case 5:
                openInNewTab(contextMenuInfo.linkUrl);
                break;
            case 6:
                ClipboardUtil.copyToClipboard(context, contextMenuInfo.unfilteredLinkUrl);
                break;
            case 7:
                sla(contextMenuInfo.linkUrl);
                break;
            case 8:
                iv = 31;
                break;
            // Builds the search URL from a template with a {keywords} placeholder. When isAcademy
            // is true a fixed template is used; otherwise the client's setting is used, and a null
            // or empty template falls back to a default. The selection is form-encoded, so red fox
            // becomes red+fox. An encoding failure skips the search without a message.
            case 9: {
                BrowserClient client = browserClient;
                String href;
                if (LemonUtilities.isAcademy()) {
                    href = "http://www.school-search.example/search/?q={keywords}";
                } else {
                    href = client.mSettings.searchEngineUrl;
                }
                if (href == null || href.isEmpty())
                    href = "https://www.google.com/search?q={keywords}";
                String keywords = contextMenuInfo.selectionText;
                try {
                    openInNewTab(href.replace("{keywords}",
                            URLEncoder.encode(keywords, "UTF-8")));
                } catch (UnsupportedEncodingException ignored) {
                }
                break;
            }
            // Images with a source URL go through sla, as links do; otherwise native code saves
            // the image at the menu's point.
            case 10: {
                if (!contextMenuInfo.srcUrl.isEmpty()) {
                    sla(contextMenuInfo.srcUrl);
                } else {
                    Point point = contextMenuInfo.point;
                    nativeSaveImageAt(point.x, point.y);
                }
                break;
            }
            case 11: {
                openInNewTab(contextMenuInfo.srcUrl);
                break;
            }
            // Sharing names a PNG file after the source URL: the last path segment, or the host
            // when there is none, with its last extension replaced by .png. With no URL the name
            // is download.png. Example: a URL ending in photo.jpg gives photo.png. A dialog stops
            // the share when external storage is not mounted.
            case 12: {
                String url = contextMenuInfo.srcUrl, fileName = null;
                long size = contextMenuInfo.imageHandle;

                if (url != null && url.length() != 0) {
                    Uri uri = Uri.parse(url);
                    fileName = uri.getLastPathSegment();

                    if (fileName == null || fileName.length() == 0)
                        fileName = uri.getHost();
                }

                if (fileName != null) {
                    if (fileName.lastIndexOf(".") != -1) {
                        fileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".png";
                    } else {
                        fileName = fileName.concat(".png");
                    }
                } else {
                    fileName = "download.png";
                }

                // The dialog title tells storage that is shared elsewhere apart from storage that
                // is missing.
                String state = Environment.getExternalStorageState();
                if (!Environment.MEDIA_MOUNTED.equals(state)) {
                    String message = context.getString(
                            R.string.cannot_start_downloading) + " " + fileName;
                    String dialogTitle = Environment.MEDIA_SHARED.equals(state) ?
                            context.getString(R.string.sd_card_busy) :
                            context.getString(R.string.no_sd_card);
                    new AlertDialog.Builder(context).setTitle(dialogTitle)
                            .setMessage(message).setPositiveButton(R.string.
                                    alert_dialog_ok, null).show();
                    break;
                }

                File cacheDir = context.getExternalCacheDir();
                File file = new File(cacheDir, fileName);
                String uniqueName = fileName;
                // Finds a free name in the external cache by putting a counter before the
                // extension: photo.png, then photo(1).png, photo(2).png and so on. The name always
                // contains .png here, so lastIndexOf always finds a dot.
                for (int ind = 1; file.exists(); ind++) {
                    uniqueName = fileName.substring(0, fileName.lastIndexOf(".")) + "("
                            + ind + ")" + fileName.substring(fileName.lastIndexOf("."));
                    file = new File(cacheDir, uniqueName);
                }
                // The value passed as size is the image handle from the context menu params. The
                // page goes in a PuffinPage array, which the task reads its parameters as.
                new ImageShareTask(this, uniqueName, size).execute(new PuffinPage[] {this});
                break;
            }
            case 13:
                iv = 54;
                break;
            case 14:
                iv = 53;
                break;
            case 15:
                iv = 52;
                break;
            case 16:
                iv = 50;
                break;
            case 17:
                iv = 29;
                break;
            case 18: {
                Point point = contextMenuInfo.point;
                nativeCopyImageAt(point.x, point.y);
                break;
            }
            case 19:
                ClipboardUtil.copyToClipboard(context, contextMenuInfo.linkText);
                break;
            case 20:
                bus.post(new AddToReadingListEvent(
                        contextMenuInfo.linkText, contextMenuInfo.linkUrl));
                break;
            default:
                break;
        }
        // Only editing rows set iv; the modifier value 4 is the same one sendEditKey uses.
        if (iv != 0) {
            nativeSendKeyboardEvent(1, iv, 4, "", false);
            nativeSendKeyboardEvent(3, iv, 4, "", false);
        }
    }

    /**
     * A new chooser is built for each request, and the chosen value is sent back through sdtc.
     */
    public void onBrowserPageDidShowDateTimeChooserNativeCallback(
            int dialogType, double currentValue, double minValue,
            double maxValue, double step) {
        DateTimeChooser datePicker = new DateTimeChooser(activity, new DateTimeChooser.OnValueSetListener() {
            @Override public final void onValueSet(double time) { sdtc(time); }
        });
        Dialog dialog = datePicker.dialog;
        if (dialog != null && dialog.isShowing()) {
            datePicker.dialog.dismiss();
        }
        datePicker.show(dialogType, currentValue, minValue, maxValue, step);
    }

    /**
     * The first color change is final: it sends scc, then ccc, and dismisses the chooser. A native
     * close or color update while the chooser is open goes through the two callbacks below.
     */
    public void onBrowserPageDidShowColorChooserNativeCallback(int initialColor) {
        colorChooserDialog = new ColorChooserDialog(activity, new ColorChangedListener() {
            @Override public final void onColorChanged(int newColor) {
                scc(newColor);
                ccc();
                Dialog dialog = colorChooserDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    colorChooserDialog = null;
                }
            }
        }, initialColor);
        colorChooserDialog.show();
    }

    public void onBrowserPageDidCloseColorChooserNativeCallback() {
        Dialog dialog = colorChooserDialog;
        if (dialog != null) {
            dialog.dismiss();
            colorChooserDialog = null;
        }
    }

    public void onBrowserPageDidSetColorChooseNativeCallback(int color) {
        ColorChooserDialog dialog = colorChooserDialog;
        if (dialog != null) {
            dialog.color = color;
            View preview = dialog.colorPreview;
            if (preview != null) preview.setBackgroundColor(color);
        }
    }

    /**
     * Shows a select element's options. In multiple mode, taps flip popupMenuChecked and Done
     * sends each checked index; in single mode, a tap sends that one index and closes the dialog.
     * Example: checked {true,false,true} gives indices {0,2}. The checked array must be at least
     * as long as items, because taps index into it by row.
     */
    public void onBrowserPageDidShowPopupMenuNativeCallback(
            String[] items, boolean[] enabled,
            int[] type, boolean[] checked,
            int selected, boolean multiple) {
        final Context context = activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        ListView view = (ListView) inflater.inflate(R.layout.select_dialog, null);
        PopupMenuAdapter adapter = new PopupMenuAdapter(activity, items, enabled, type, multiple);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view).
                setCancelable(true).setInverseBackgroundForced(true);
        popupMenuChecked = checked;
        popupMenuDialog = builder.create();
        view.setAdapter(adapter);
        view.setFocusableInTouchMode(true);
        if (multiple) {
            view.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            popupMenuDialog.setView(view);
            for (int i = 0; i < checked.length; i++) view.setItemChecked(i, popupMenuChecked[i]);
            popupMenuDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Counts first, so the index array has no spare slots.
                            int selectedItems = 0;
                            for (boolean isChecked : popupMenuChecked) if (isChecked) selectedItems++;
                            int[] indices = new int[selectedItems];
                            int index = 0;
                            for (int i = 0; i < popupMenuChecked.length; i++) {
                                if (popupMenuChecked[i]) indices[index++] = i;
                            }
                            w(indices);
                            Dialog menuDialog = popupMenuDialog;
                            if (menuDialog != null) {
                                menuDialog.dismiss();
                                popupMenuDialog = null;
                            }
                        }
                    });
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                                              int index, long id) {
                    if (popupMenuChecked[index]) popupMenuChecked[index] = false;
                    else popupMenuChecked[index] = true;
                }
            });
        } else {
            view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // -1 means no option is preselected.
            if (selected != -1) {
                view.setSelection(selected);
                view.setItemChecked(selected, true);
            }
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                                              int index, long id) {
                    w(new int[]{index});
                    Dialog menuDialog = popupMenuDialog;
                    if (menuDialog != null) {
                        menuDialog.dismiss();
                        popupMenuDialog = null;
                    }
                }
            });
        }
        // Cancelling by back or an outside tap sends cpm; closing through a row or Done does not.
        popupMenuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cpm();
                popupMenuDialog = null;
            }
        });
        popupMenuDialog.show();
    }

    /**
     * Fills the caller's array with the root view's size in pixels, so the array needs at least
     * two slots.
     */
    public void onBrowserPageGetFullscreenSizeNativeCallback(int[] size) {
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        size[0] = rootView.getWidth();
        size[1] = rootView.getHeight();
    }

    /**
     * On TV the layout is refreshed first. Listeners then hear the orientation, and fullscreen is
     * recorded before the activity may switch.
     */
    @CalledByNative
    public void onBrowserPageDidEnterFullscreen(int orientation, boolean started) {
        if (LemonUtilities.isTV()) {
            contentView.refreshLayout();
        }
        for (FullscreenListener listener : fullscreenObservers) {
            listener.onEnterFullscreen(orientation);
        }
        fullscreen = true;
        // Listeners hear about fullscreen every time, but the activity itself enters fullscreen,
        // with the theater's controls, only when started is true.
        if (started) ((PageDelegateImpl) delegate).activity.enterFullscreen(true);
    }

    @CalledByNative
    public void onBrowserPageDidExitFullscreen() {
        if (LemonUtilities.isTV()) contentView.refreshLayout();
        for (FullscreenListener l : fullscreenObservers) l.onExitFullscreen();
        fullscreen = false;
    }

    /**
     * Each JavaScript dialog needs pageOwner, the delegate's UploadDialogHelper, for its activity;
     * without it the request is dropped. The repost dialog reuses PromptJsDialog, passing the
     * repost text where the prompt passes the frame origin and null as the default text.
     */
    public void onBrowserPageNeedShowRepostFormDialogNativeCallback(String message) {
        if (pageOwner != null) {
            String dialog = activity.getString(R.string.repost_form_dialog);
            UploadDialogHelper dialogs = (UploadDialogHelper) pageOwner;
            showDialog(new PromptJsDialog(dialogs.activity, this, currentUrl, message, dialog, false, null)
                    .create());
        }
    }

    public void onBrowserPageNeedShowAlertDialogNativeCallback(
            String message, String frameOrigin, boolean canSuppress) {
        if (pageOwner != null) {
            UploadDialogHelper dialogs = (UploadDialogHelper) pageOwner;
            showDialog(new AlertJsDialog(dialogs.activity, this, currentUrl, message, frameOrigin, canSuppress)
                    .create());
        }
    }

    /**
     * Acts only when the allowed state changes. Hiding keeps the edit state unless its text is
     * empty, so after scrolling over a real selection the popup can come back when the scroll
     * ends.
     */
    public final void setSelectionPopupVisible(boolean show) {
        if (selectionPopupAllowed != show) {
            if (show) showSelectionPopup();
            else
                dismissSelectionPopup(editState != null &&
                        editState.text.isEmpty());
        }
        selectionPopupAllowed = show;
    }

    /**
     * Shows the copy, cut and paste popup near the selection, except on IoT, TV or managed
     * devices. Whenever no popup window exists, the view is inflated again, with buttons hidden by
     * the flags and listeners bound to this page. The selection rectangle, given in dips, is
     * scaled to pixels, and nothing is shown when it lies outside the content view.
     */
    public final void showSelectionPopup() {
        if (!LemonUtilities.isIotDevice() && !LemonUtilities.isTV()
                && !LemonUtilities.appContext.getPackageManager()
                        .hasSystemFeature("org.chromium.arc.device_management")) {
            Objects.toString(editState);
            if (editState == null)
                return;
            Point point = null;
            if (selectionPopup == null) {
                LayoutInflater inf = LayoutInflater.from(activity);
                selectionPopupView = inf.inflate(R.layout.selection_popup_menu, null);
                selectAllButton = selectionPopupView.findViewById(R.id.select_all);
                copyButton = selectionPopupView.findViewById(R.id.copy);
                cutButton = selectionPopupView.findViewById(R.id.cut);
                pasteButton = selectionPopupView.findViewById(R.id.paste);
                searchButton = selectionPopupView.findViewById(R.id.search);

                // Bit 8 controls copy and search, bit 4 cut, bit 0x10 paste and bit 0x40 select
                // all; search also needs non-empty text.
                if ((editState.flags & 8) == 0) {
                    copyButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                }
                if ((editState.flags & 4) == 0)
                    cutButton.setVisibility(View.GONE);
                if ((editState.flags & 0x10) == 0)
                    pasteButton.setVisibility(View.GONE);
                if ((editState.flags & 0x40) == 0)
                    selectAllButton.setVisibility(View.GONE);
                if (editState.text.isEmpty())
                    searchButton.setVisibility(View.GONE);

                LemonUtilities.getFeatureConfig().canCopySelection();
                LemonUtilities.getFeatureConfig().canSearchSelection();

                selectAllButton.setOnClickListener(new SelectAllClickListener(this));
                copyButton.setOnClickListener(new CopyClickListener(this));
                cutButton.setOnClickListener(new CutClickListener(this));
                pasteButton.setOnClickListener(new PasteClickListener(this));
                searchButton.setOnClickListener(new SearchClickListener(this));
                selectionPopup = new PopupWindow(selectionPopupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                selectionPopup.setOutsideTouchable(true);
            }
            // Example at density 2: the selection (10,100)-(110,120) becomes (20,200)-(220,240).
            // With a popup 300 px wide, x is (20+220-300)/2 = -30, which centres the popup over
            // the selection.
            Rect rect = editState.rect;
            float scale = LemonUtilities.getDensity();
            Rect aRect = new Rect((int) (rect.left * scale), (int) (rect.top * scale),
                    (int) (rect.right * scale), (int) (rect.bottom * scale));

            Rect bRect = new Rect(0, 0, contentView.getWidth(), contentView.getHeight());
            if (Rect.intersects(aRect, bRect)) {
                selectionPopupView.measure(0, 0);
                int margin = (int) LemonUtilities.dipToPixels(8);
                int[] location = new int[2];
                contentView.getLocationInWindow(location);
                int baseY = location[1];
                int top = baseY - LemonUtilities.getAbsoluteTop(contentView);
                int x = (aRect.left + aRect.right - selectionPopupView.getMeasuredWidth()) / 2;
                selectionPopupView.getMeasuredHeight();
                // Prefer above the selection, then below it, then centered in the view
                int aboveY = aRect.top + baseY - selectionPopupView.getMeasuredHeight() - margin;
                // Example with baseY 150, top 0, popup height 80 and margin 16: aboveY is
                // 200+150-80-16 = 254. That is at least top, so the popup goes above. A selection
                // at the very top of the view would fail this test and try belowY instead.
                if (aboveY >= top) {
                    point = new Point(x, aboveY);
                } else {
                    int belowY = aRect.bottom + baseY + margin;
                    if (selectionPopupView.getMeasuredHeight() + belowY <= contentView.getHeight() + baseY) {
                        point = new Point(x, belowY);
                    } else {
                        int centerY = (contentView.getHeight() - selectionPopupView.getMeasuredHeight()) / 2
                                + baseY;
                        int centerBottom = selectionPopupView.getMeasuredHeight() + centerY;
                        // The centred position is used unless the selection crosses the centred
                        // popup's band. In that case the popup moves up by the selection's height,
                        // or down by it when moving up would pass top.
                        boolean overlaps = aRect.top >= centerY ? aRect.top <= centerBottom
                                : aRect.bottom >= centerY;
                        if (!overlaps) {
                            point = new Point(x, centerY);
                        } else {
                            int height = aRect.height();
                            int shiftedY = centerY - height;
                            if (shiftedY >= top) {
                                point = new Point(x, shiftedY);
                            } else {
                                point = new Point(x, centerY + height);
                            }
                        }
                    }
                }
            }

            if (point == null) {
                return;
            }
            // Showing again at the same spot is skipped. Otherwise the popup is dismissed and
            // shown again at the new pixel position, measured from the window's top-left corner.
            if (selectionPopup.isShowing() && point.equals(lastPopupLocation)) {
                return;
            }
            point.toString();
            selectionPopup.dismiss();
            lastPopupLocation = point;
            selectionPopup.showAtLocation(contentView, Gravity.TOP | Gravity.LEFT, point.x, point.y);
        }
    }

    /**
     * Adds a full-size progress overlay and calls postTrace with the tag upload, which
     * releaseWakeLock later matches. The cancel listener cancels the pepper object's upload if one
     * is set and otherwise calls au. It then removes the overlay and releases the same tag.
     * Passing false does nothing, because hideUploadProgress does the removal.
     */
    public final void showUploadProgress(boolean show) {
        if (show) {
            uploadProgressView = new UploadProgressView(activity);
            uploadProgressView.setOnCancelListener(new UploadProgressView.OnCancelListener() {
                @Override
                public final void onCancel() {
                    PepperObjectView objectView = pepperObjectView;
                    if (objectView != null) {
                        objectView.cancelUpload();
                        pepperObjectView = null;
                    } else if (!abortUploadOnCancel) {
                        cufc();
                    } else {
                        au();
                    }
                    contentContainer.removeView(uploadProgressView);
                    uploadProgressView = null;
                    PageHost host = pageHost;
                    if (host != null) {
                        ((PageDelegateImpl) host).releaseWakeLock(PuffinPage.this, "upload");
                    }
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentContainer.addView(uploadProgressView, params);
            PageHost host = pageHost;
            if (host != null) {
                ((PageDelegateImpl) host).activity.getWindowHelper().postTrace(true, this, "upload");
            }
        }
    }

    /**
     * Video playback uses the same postTrace and releaseWakeLock pair as uploads, under the tag
     * video.
     */
    public void onBrowserPageUpdateVideoWakeLockNativeCallback(boolean acquiredLock) {
        PageHost host = this.pageHost;
        if (host != null) {
            if (acquiredLock)
                ((PageDelegateImpl) host).activity.getWindowHelper().postTrace(true, this, "video");
            else
                ((PageDelegateImpl) host).releaseWakeLock(this, "video");
        }
    }

    /**
     * IoT devices never show autofill, so hiding is skipped there as well. The holder is dropped,
     * so the next show builds a new one.
     */
    public void onBrowserPageHideAutofillPopupNativeCallback() {
        if (LemonUtilities.isIotDevice()) return;
        AutofillPopupHolder holder = autofillHelper;
        if (holder != null) {
            DropdownPopupWindow popup = holder.popup;
            if (popup != null) popup.dismiss();
            autofillHelper = null;
        }
    }

    /**
     * Shows autofill suggestions anchored at the field's rectangle, converted from dips with the
     * display's dip scale. values and ids are paired by index, so ids must be at least as long as
     * values. Bit 1 of flags selects right-to-left. If the holder could not build a popup, nothing
     * is shown.
     */
    public void onBrowserPageShowAutofillPopupNativeCallback(
            float x, float y, float width, float height, int flags,
            String[] values, int[] ids) {
        if (LemonUtilities.isIotDevice()) return;
        if (LemonUtilities.isTV()) return;
        if (autofillHelper == null) autofillHelper = new AutofillPopupHolder();
        AutofillPopupHolder helper = autofillHelper;
        if (helper.viewDelegate != null) {
            float scale = DisplayAndroid.getNonMultiDisplay(
                    helper.page.activity).getDipScale();
            float scaledX = x * scale;
            float scaledY = y * scale;
            helper.viewDelegate.setViewPosition(helper.anchorView,
                    scaledX, scaledY, width * scale, height * scale, Math.round(scaledX), Math.round(scaledY));
        }
        AutofillSuggestion[] suggestions = new AutofillSuggestion[values.length];
        for (int i = 0; i < values.length; i++) {
            suggestions[i] = new AutofillSuggestion(values[i], ids[i]);
        }
        boolean isRtl = (flags & 1) != 0;
        AutofillPopupHolder holder = autofillHelper;
        AutofillPopup popup = holder.popup;
        if (popup != null) {
            holder.suggestions = suggestions;
            popup.filterAndShow(suggestions, isRtl);
        }
    }

    /**
     * Hands the bitmap to the tab under the pending request id, then frees the slot so
     * requestScreenshot can accept a new request.
     */
    @CalledByNative
    private void onFinishTakeScreenshotNativeCallback(Bitmap screenshot) {
        TabHost.TabListener callback = tabCallback;
        if (callback != null) {
            ((Tab) callback).storeThumbnail(screenshotRequestId,
                    screenshot);
        }
        synchronized (this) {
            screenshotRequestId = -1;
        }
    }

    /**
     * Completes the write that onWrite started. When the framework asked for all pages, the result
     * names the actual range, so 5 pages give 0 to 4. Every result clears writeCallback. With no
     * adapter the call is ignored.
     */
    @CalledByNative
    public void onPrintPageDoneNativeCallback(boolean success, int pageCount) {
        PrintJobAdapter adapter = printAdapter;
        if (adapter == null) return;
        if (success) {
            PageRange[] pages = adapter.pageRanges, resultPages = pages;
            if (pages.length == 1 && pages[0].equals(PageRange.ALL_PAGES)) {
                resultPages = new PageRange[]{new PageRange(0, pageCount - 1)};
            }
            adapter.writeCallback.onWriteFinished(resultPages);
        } else {
            adapter.writeCallback.onWriteFailed(null);
        }
        adapter.writeCallback = null;
    }

    @CalledByNative
    public void onReportFindInPageMatchCountNativeCallback(int count) {
        for (FindInPageListener listener : findObservers) {
            listener.onMatchCount(count);
        }
    }

    @CalledByNative
    public void onReportFindInPageSelectionNativeCallback(int position) {
        for (FindInPageListener listener : findObservers) {
            listener.onSelection(position);
        }
    }

    /**
     * Locks the sensor orientation to the video's shape: wider than tall gives landscape, taller
     * than wide gives portrait, and a square leaves the orientation alone. TV and IoT devices are
     * never locked.
     */
    public void onBrowserPageVideoEnterFullscreenNativeCallback(
            int width, int height) {
        if (LemonUtilities.isTV()) return;
        if (LemonUtilities.isIotDevice()) return;
        if (width == height) return;
        activity.setRequestedOrientation(width > height ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void onBrowserPageVideoExitFullscreenNativeCallback() {
        if (LemonUtilities.isTV()) return;
        if (LemonUtilities.isIotDevice()) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void onBrowserPageNeedShowConfirmDialogNativeCallback(
            String message, String frameOrigin, boolean canSuppress) {
        if (pageOwner != null) {
            UploadDialogHelper dialogs = (UploadDialogHelper) pageOwner;
            showDialog(new ConfirmJsDialog(dialogs.activity, this, currentUrl, message, frameOrigin, canSuppress)
                    .create());
        }
    }

    public void onBrowserPageNeedShowPromptDialogNativeCallback(
            String message, String frameOrigin, String defaultText, boolean canSuppress) {
        if (pageOwner != null) {
            UploadDialogHelper dialogs = (UploadDialogHelper) pageOwner;
            showDialog(new PromptJsDialog(dialogs.activity, this, currentUrl, message, frameOrigin, canSuppress,
                    defaultText).create());
        }
    }

    /**
     * Builds the upload dialog through pageOwner and clears uploadDialog when that dialog is
     * dismissed. If no dialog can be made, the pending upload is cancelled at once, through the
     * pepper object when one exists and through cufc otherwise.
     */
    public void onBrowserPageNeedShowFileChooserDialogNativeCallback(
            boolean multiple, String mimeType) {
        AlertDialog dialog;
        if (pageOwner != null) {
            dialog = ((UploadDialogHelper) pageOwner).createDialog(this, mimeType, multiple);
            uploadDialog = dialog;
            if (dialog != null) dialog.setOnDismissListener(d -> uploadDialog = null);
            showDialog(dialog);
        } else {
            dialog = null;
        }
        if (dialog == null) {
            if (pepperObjectView != null) pepperObjectView.cancelUpload();
            else cufc();
        }
    }

    /**
     * Maps the site's permission codes to a prompt and answers through respondPermissions. The
     * answer is 0 for allowed, 1 for blocked, and 2 for requests that are disabled, unrecognised,
     * undeclared or cancelled. A saved decision for the host and type is reused; otherwise a
     * dialog asks the user and saves the choice.
     */
    public void onBrowserPageNeedShowPermissionsRequestNativeCallback(
            final int requestId, String origin, final int[] permissions) {
        if (LemonUtilities.isPermissionRequestDisabled()) {
            respondPermissions(requestId, 2, permissions);
            return;
        }
        int messageId = 0;
        String[] androidPermissions = null;
        String permissionType = null;
        // Each recognised code overwrites the previous one, so the last one wins: codes {4, 9} end
        // up as a camera request only. Code 3 is ignored when isAcademy is true, and unknown codes
        // leave messageId at 0.
        for (int permission : permissions) {
            switch (permission) {
                case 3:
                    if (!LemonUtilities.isAcademy()) {
                        messageId = R.string.site_request_notification;
                        permissionType = "notifications";
                    }
                    break;
                case 4:
                    androidPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"};
                    messageId = R.string.site_request_geolocation;
                    permissionType = "geolocation";
                    break;
                case 8:
                    androidPermissions = new String[]{"android.permission.RECORD_AUDIO"};
                    messageId = R.string.site_request_microphone;
                    permissionType = "audio_capture";
                    break;
                case 9:
                    androidPermissions = new String[]{"android.permission.CAMERA"};
                    messageId = R.string.site_request_camera;
                    permissionType = "video_capture";
                    break;
                case 23:
                    messageId = R.string.site_request_clipboard;
                    permissionType = "clipboard_read_write";
                    break;
                default:
                    break;
            }
        }
        if (messageId == 0) {
            respondPermissions(requestId, 2, permissions);
            return;
        }
        final Activity context = activity;
        // If the app does not declare the needed Android permissions, the site request is answered
        // with 2. Any error while reading the package info counts as undeclared.
        if (androidPermissions != null) {
            // The app itself must declare the Android permissions the site asks for
            boolean declared;
            try {
                List<String> requested = Arrays.asList(context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                        .requestedPermissions);
                declared = true;
                for (String androidPermission : androidPermissions) {
                    if (!requested.contains(androidPermission)) {
                        declared = false;
                        break;
                    }
                }
            } catch (Exception e) {
                declared = false;
            }
            if (!declared) {
                respondPermissions(requestId, 2, permissions);
                return;
            }
        }
        final String host = Uri.parse(origin).getHost();
        BrowserClient client = browserClient;
        String key = String.format("%s:%s", host, permissionType);
        boolean isIncognito = incognito;
        // Incognito pages look in the client's temporary store and other pages in the
        // HasRequestedSitePermission preferences, both keyed as host:type, such as
        // host:geolocation. With no Android permission involved, the stored boolean decides
        // between 0 and 1. When an Android permission is involved, the Android request runs and
        // PermissionResultHandler answers.
        if (isIncognito ? client.mTemporarySitePermissions.containsKey(key)
                : client.mContext.getSharedPreferences("HasRequestedSitePermission", 0).contains(key)) {
            if (androidPermissions == null) {
                String storedKey = String.format("%s:%s", host, permissionType);
                boolean allowed = isIncognito ? client.mTemporarySitePermissions.getBoolean(storedKey, false)
                        : client.mContext.getSharedPreferences("HasRequestedSitePermission", 0)
                                .getBoolean(storedKey, false);
                respondPermissions(requestId, allowed ? 0 : 1, permissions);
            } else {
                PermissionManager.request(context, androidPermissions,
                        new PermissionResultHandler(this, requestId, permissions));
            }
            return;
        }
        // Allow stores true, then answers 0 or first asks Android for the permissions. Block
        // stores false and answers 1. Cancelling the dialog answers 2 without storing anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(String.format(context.getString(messageId), host));
        final String type = permissionType;
        final String[] requiredPermissions = androidPermissions;
        builder.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                browserClient.setSitePermission(incognito, host, type, true);
                if (requiredPermissions == null) {
                    respondPermissions(requestId, 0, permissions);
                } else {
                    PermissionResultHandler resultHandler =
                            new PermissionResultHandler(PuffinPage.this, requestId, permissions);
                    PermissionManager.request(activity, requiredPermissions, resultHandler);
                }
            }
        });
        builder.setNegativeButton(R.string.block, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                browserClient.setSitePermission(incognito, host, type, false);
                respondPermissions(requestId, 1, permissions);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                respondPermissions(requestId, 2, permissions);
            }
        });
        showDialog(builder.create());
    }

    private void onBrowserPageNNotifyBlockedDownloadNativeCallback(String url) {
    }

    /**
     * Each download listener receives all the prompt parameters unchanged.
     */
    private void onBrowserPageNeedShowDownloadPromptNativeCallback(
            final String url, final String userAgent,
            final String contentDisposition, final String size,
            final String mimeType, final String cookie, final long reference,
            final String requestHeaders, final int requestMethod) {
        for (DownloadPromptListener listener : downloadObservers) {
            listener.onShowDownloadPrompt(this, url, userAgent, contentDisposition,
                    size, mimeType, cookie, reference, requestHeaders, requestMethod);
        }
    }

    public void onBrowserPageNeedShowBeforeUnloadDialogNativeCallback(
            String appHostName, boolean isReload, boolean isHttpsPage) {
        if (pageOwner != null) {
            UploadDialogHelper dialogs = (UploadDialogHelper) pageOwner;
            showDialog(new BeforeUnloadDialog(dialogs.activity, this, appHostName, isReload, isHttpsPage)
                    .create());
        }
    }

    /**
     * Replaces the stored history as a whole. loadUrl appends to it while no native page exists,
     * and createNativePage restores the page from it.
     */
    public void onBrowserUpdateNavigationHistoryNativeCallback(
            final int historyIndex, final String[] titles, final String[] URLs) {
        navigationHistory = new NavigationHistoryInfo(
                historyIndex, titles, URLs);
        for (PageEventListener l : pageObservers) l.onNavigationHistoryUpdated(navigationHistory);
    }

    /**
     * The message shows the host, then the organisation on a new line. Proceed calls ice(true) and
     * Leave calls ice(false). IoT devices get no dialog.
     */
    public void onBrowserPageNotifyCertificateErrorNativeCallback(
            final String appHostName,
            final String certificateName, final String certificateOrganization) {
        if (LemonUtilities.isIotDevice()) {
            return;
        }
        Context context = activity;
        String st = String.format(context.getString(R.string.certificate_error_msg), appHostName);
        st += "\n" + certificateOrganization;

        showDialog(new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.certificate_error))
                .setMessage(st)
                .setPositiveButton(R.string.proceed,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ice(true);
                            }
                        })
                .setNegativeButton(R.string.leave,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ice(false);
                            }
                        }).create());
    }

    /**
     * Plugin sizes arrive in dips and are stored in pixels: 400x300 at density 2 becomes 800x600.
     * That size goes to native code and to the content view.
     */
    private void onBrowserPageSetPageSizeInEmbeddedViewPluginNativeCallback(
            int width, int height) {
        final float scale = LemonUtilities.getDensity();
        int dw = (int) (width * scale), dh = (int) (height * scale);
        viewSize = new ViewSize(dw, dh);
        updateViewportSize();
        contentView.setPageSize(dw, dh);
    }

    private void onBrowserPageSetIsVisibleInEmbeddedViewPluginNativeCallback(
            boolean isVisible) {
    }

    private void onBrowserPageSetIsFocusedInEmbeddedViewPluginNativeCallback(
            boolean hasFocus) {
    }

    /**
     * Only gesture types 4 and 20 do anything, and the method always returns false.
     */
    @CalledByNative
    public boolean onGestureEventBeganNativeCallback(
            final int gestureType, final float x, final float y,
            float deltaX, float deltaY,
            float velocityX, float velocityY) {
        if (gestureType != 4) {
            if (gestureType != 20) {
                return false;
            }
            // Fling start: offer a jump-to-top or jump-to-bottom button
            final double scrollY = gsy();
            final boolean isScrollUp = velocityY > 0.0F;
            final double maxScrollY = gmsy();
            String.format(
                    "SCROLL_FLING_START velocityY=%f scrollY=%f maxScrollY=%f",
                    velocityY, scrollY, maxScrollY);
            // The jump button appears outside fullscreen for flings faster than 1000 in either
            // direction that still have more than 100 left to scroll. Example: velocityY 1500 with
            // scrollY 400 shows the to-top button, while the same fling at scrollY 50 shows
            // nothing. The tag stores the direction, and any pending hide is replaced, so the
            // button disappears 2 seconds after the last fling.
            if (!fullscreen && (isScrollUp && scrollY > 100 ||
                    !isScrollUp && scrollY < maxScrollY - 100)
                    && Math.abs(velocityY) > 1000) {
                ContentContainerView container = contentContainer;
                if (!LemonUtilities.isTV()) {
                    ImageView button = container.scrollButton;
                    button.setImageResource(isScrollUp ? R.drawable.button_to_top
                            : R.drawable.button_to_bottom);
                    button.setTag(Boolean.valueOf(isScrollUp));
                    button.setVisibility(View.VISIBLE);
                    Handler containerHandler = container.handler;
                    Runnable hideButton = container.hideScrollButtonRunnable;
                    containerHandler.removeCallbacks(hideButton);
                    containerHandler.postDelayed(hideButton, 2000L);
                }
            }
            return false;
        }
        // Tap down: show the touch ripple
        ContentContainerView container = contentContainer;
        // Native coordinates are in dips, and the ripple needs pixels.
        int touchX = (int) (LemonUtilities.getDensity() * x);
        int touchY = (int) (LemonUtilities.getDensity() * y);
        if (LemonUtilities.isIotDevice() ? false
                : PreferenceManager.getDefaultSharedPreferences(container.getContext())
                .getBoolean("touch_visual_effects", ConfigResolver.getBoolean("touch_visual_effects", true))) {
            TouchRippleView ripple = new TouchRippleView(container.getContext());
            // The layout square's side is twice the radius. Example: radius 40 at touch (300, 500)
            // gives margins of 260 and 460.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ripple.getRadius() * 2,
                    ripple.getRadius() * 2);
            params.leftMargin = touchX - ripple.getRadius();
            params.topMargin = touchY - ripple.getRadius();
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // The ripple is centred on the touch point in pixels and is skipped if its top edge
            // falls at or below the bottom of the container. The preference default comes from
            // ConfigResolver; IoT devices never show it.
            if (params.topMargin < container.getHeight()) {
                container.addView(ripple, params);
                Animation animation = AnimationUtils.loadAnimation(ripple.getContext(),
                        R.anim.touch_visual_feedback);
                animation.setAnimationListener(new AnimationEndListener(ripple));
                ripple.startAnimation(animation);
            }
        }
        return false;
    }

    private void onRequestFocusNativeCallback() {
        requestFocus();
    }

    @CalledByNative
    public void onBrowserPageDidFailCreateCompositorFrameSink() {
    }

    /**
     * Native code hands over an external stream, and all the work runs on the handler. The page
     * first calls browserClient.sc() and deactivates itself. It then builds a NativePlayerView: a
     * transparent container, a surface sized to the video's aspect ratio, a spinner, a control bar
     * with play/pause, time labels, a 0-100 seek bar and an action button, all shown inside a
     * full-screen dialog.
     */
    @CalledByNative
    private void onBrowserPageStartExternalVideoInfoNativeCallback(
            final int bitrate, final String videoStreamUrl,
            final String audioStreamUrl, final String title,
            final int duration, final int width, final int height,
            final String cookie, final boolean isHls) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                browserClient.sc();
                setActive(false);
                NativePlayerView view = new NativePlayerView(activity,
                        videoStreamUrl, width, height, duration, isHls, cookie, PuffinPage.this);
                nativePlayerView = view;
                (view.container = new FrameLayout(view.getContext())).setBackgroundColor(0);
                int videoHeight = view.videoHeight;
                int videoWidth = view.videoWidth;
                boolean fullscreenMode = view.active;
                int frameWidth;
                int frameHeight;
                // When the player is active the frame fills the screen; otherwise it uses the
                // video's own size.
                if (fullscreenMode) {
                    frameWidth = LemonUtilities.getScreenWidth();
                    frameHeight = LemonUtilities.appContext.getResources().getDisplayMetrics().heightPixels;
                } else {
                    frameHeight = videoHeight;
                    frameWidth = videoWidth;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(frameWidth, frameHeight);
                params.leftMargin = 0;
                params.topMargin = 0;
                params.gravity = Gravity.TOP;
                view.addView(view.container, params);
                // Fit the video surface into the frame, keeping its aspect ratio
                float aspect = (float) videoWidth / videoHeight;
                float frameW = frameWidth;
                float frameH = frameHeight;
                // Example: a 1280x720 video in a 1080x1920 frame has aspect 1.78, wider than the
                // frame's 0.56, so the height shrinks to 1080/1.78 = 607. A 720x1280 video in a
                // 1920x1080 frame keeps height 1080 and gets width 607.
                if (aspect >= frameW / frameH) {
                    frameHeight = (int) (frameW / aspect);
                } else {
                    frameWidth = (int) (frameH * aspect);
                }
                view.surfaceWidth = frameWidth;
                view.surfaceHeight = frameHeight;
                (view.surfaceView = new SurfaceView(view.getContext())).setBackgroundColor(0);
                (view.surfaceHolder = view.surfaceView.getHolder()).setSizeFromLayout();
                view.surfaceHolder.addCallback(view);
                view.surfaceHolder.setType(3);
                view.surfaceView.setVisibility(View.GONE);
                view.container.addView(view.surfaceView,
                        new FrameLayout.LayoutParams(view.surfaceWidth, view.surfaceHeight, Gravity.CENTER));
                view.surfaceView.setVisibility(View.VISIBLE);
                view.surfaceView.setOnTouchListener(new SurfaceTouchListener(view));
                ProgressBar bar = view.progressBar = new ProgressBar(view.getContext());
                view.container.addView(bar, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
                (view.messageView = new TextView(view.getContext()))
                        .setText(R.string.video_player_downloading);
                view.progressBar.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new PlayerLayoutListener(view));
                LinearLayout layout = view.controlsLayout = new LinearLayout(view.getContext());
                view.container.addView(layout, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
                view.controlsLayout.setBackgroundColor(Integer.MIN_VALUE);
                view.controlsLayout.setOrientation(LinearLayout.HORIZONTAL);
                view.controlsLayout.setGravity(Gravity.CENTER);
                view.controlsLayout.setVisibility(View.GONE);
                (view.playPauseButton = new ImageButton(view.getContext())).setBackgroundColor(0);
                view.playPauseButton.setImageResource(R.drawable.video_pause);
                view.playPauseButton.setOnClickListener(new PlayPauseClickListener(view));
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonParams.gravity = Gravity.CENTER_VERTICAL;
                view.controlsLayout.addView(view.playPauseButton, buttonParams);
                (view.bottomBar = new LinearLayout(view.getContext()))
                        .setOrientation(LinearLayout.VERTICAL);
                view.overlayLayout = new FrameLayout(view.getContext());
                (view.durationView = new TextView(view.getContext())).setTextColor(-1);
                view.durationView.setText("00:00");
                view.overlayLayout.addView(view.durationView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.RIGHT));
                (view.currentTimeView = new TextView(view.getContext())).setTextColor(-1);
                view.currentTimeView.setText("00:00");
                view.overlayLayout.addView(view.currentTimeView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.LEFT));
                view.bottomBar.addView(view.overlayLayout);
                (view.seekBar = new SeekBar(view.getContext(), null, android.R.attr.progressBarStyleHorizontal))
                        .setProgressDrawable(view.getContext().getResources()
                        .getDrawable(R.drawable.progress_bar_loading));
                view.seekBar.setMax(100);
                view.seekBar.setOnSeekBarChangeListener(view);
                int barHeight = (int) view.getContext().getResources()
                        .getDimension(R.dimen.progress_bar_height);
                int barPadding = (int) view.getContext().getResources()
                        .getDimension(R.dimen.progress_bar_padding);
                view.seekBar.setPadding(0, barPadding, 0, barPadding);
                view.seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, barPadding * 2 + barHeight));
                view.bottomBar.addView(view.seekBar);
                LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                progressParams.weight = 1.0F;
                progressParams.gravity = Gravity.CENTER_VERTICAL;
                progressParams.rightMargin = barHeight;
                view.controlsLayout.addView(view.bottomBar, progressParams);
                ImageButton button = view.actionButton = new ImageButton(view.getContext());
                // The action button is hidden when the player already fills the screen.
                if (fullscreenMode) {
                    button.setVisibility(View.GONE);
                }
                view.actionButton.setOnClickListener(new FullscreenClickListener(view));
                view.actionButton.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                view.controlsLayout.addView(view.actionButton);
                NativePlayerView player = nativePlayerView;
                (player.progressDialog = new Dialog(player.getContext(),
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen)).setContentView(player);
                player.progressDialog.show();
                player.progressDialog.setOnDismissListener(new PlayerDismissListener());
            }
        });
    }

    /**
     * A progress of -1 leaves the bar as it is.
     */
    public void onFileStreamAckSendDataNativeCallback(int progress) {
        UploadProgressView progressView = uploadProgressView;
        if (progressView != null) {
            if (progress != -1) {
                progressView.setProgress(progress);
            }
        }
    }

    /**
     * Shows the completion toast only if an upload overlay is still up, then removes the overlay
     * and releases the upload tag.
     */
    public void onFileUploadConfirmedNativeCallback() {
        if (uploadProgressView != null) {
            Toast.makeText(activity, R.string.upload_complete, Toast.LENGTH_SHORT).show();
            hideUploadProgress();
        }
    }

    /**
     * Error code 0 uses the limitation title, with the message formatted into the limitation text.
     * Any other code shows the error text followed by the code and message in brackets, for
     * example (3:timeout). An open upload overlay is removed afterwards.
     */
    public void showUploadFailedNativeCallback(int errorCode, String message) {
        Context context = activity;
        String text;
        String title;
        if (errorCode != 0) {
            text = String.format(context.getString(R.string.upload_error_message) + " (%s)",
                    errorCode + ":" + message);
            title = context.getString(R.string.upload_error_title);
        } else {
            text = String.format(context.getString(R.string.upload_limitation_message), message);
            title = context.getString(R.string.upload_limitation_title);
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setPositiveButton(R.string.alert_dialog_ok, null).show();
        if (uploadProgressView != null) {
            hideUploadProgress();
        }
    }

    public void onBrowserPageDidActivateNativeCallback() {
        toString();
        for (PageObserver currentActiveTabObserver : pageLifecycleObservers) {
            currentActiveTabObserver.onActivated();
        }
    }

    @CalledByNative
    public void onBrowserPageDidSetIsFocusedFromServer(final boolean focused) {
        for (PageObserver currentActiveTabObserver : pageLifecycleObservers) {
            currentActiveTabObserver.onActivated();
        }
    }

    /**
     * Before deactivation the keyboard is hidden, every ripple in the container gets its end
     * action posted, and a running drag is ended natively. Observers hear onWillDeactivate last.
     */
    public void onBrowserPageWillDeactivateNativeCallback() {
        hideKeyboard();
        ViewGroup viewGroup = contentContainer;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof TouchRippleView) {
                final TouchRippleView pulseView = (TouchRippleView) v;
                pulseView.handler.post(new AnimationEndAction(pulseView));
            }
        }
        if (dragData != null) {
            nativeDragSourceSystemDragEnded();
            dragData = null;
        }
        for (PageObserver currentActiveTabObserver : pageLifecycleObservers) {
            currentActiveTabObserver.onWillDeactivate();
        }
    }

    @CalledByNative
    public void onBrowserPageNotifyAdSponsorPageNativeCallback() {
        AdSponsorPageEvent event = new AdSponsorPageEvent();
        eventBus.post(event);
    }

    @CalledByNative
    public void onBrowserPageSetZoomFactorNativeCallback(double zoomFactor) {
        LemonUtilities.isIotDevice();
        LemonUtilities.isTV();
    }

    public void onBrowserPageDidBlockUrlNativeCallback(String url, String reason) {
    }

    public void onBrowserPageDidUpdateTextInputStateNativeCallback(long nativePtr, int type, int flags,
            int inputMode, String text, int selectionStart, int selectionEnd, int compositionStart,
            int compositionEnd, boolean showKeyboard) {
    }

    public void onBrowserPageInputEventAckNativeCallback(long eventId) {
    }

    public void onBrowserPageInputEventAckRecoverNativeCallback() {
    }

    public void onBrowserPageInputEventAckTimeoutNativeCallback() {
    }

    /**
     * Posts a NavigationAction before calling e, then removes the rotation overlay.
     */
    @Override
    public final void reload() {
        NavigationAction action = new NavigationAction();
        eventBus.post(action);
        e();
        removeRotationOverlay();
    }

    /**
     * Only forwards the URL to the lifecycle observers; opening the tab is left to them.
     */
    @Deprecated
    public final void openInNewTab(String url) {
        for (PageObserver observer : pageLifecycleObservers)
            observer.onOpenInNewTab(url);
    }

    /**
     * Listeners and currentUrl change at once. With a native page the URL goes to b. Before
     * creation it is appended to the saved history, which createNativePage restores from, so early
     * loads are kept. With neither, only currentUrl holds it.
     */
    @Override
    public final void loadUrl(String url) {
        browserClient.isConnectedToServer();
        NavigationAction evt = new NavigationAction();
        eventBus.post(evt);
        for (PageEventListener listener : pageObservers) {
            listener.onUrlChanged(this, url);
        }
        currentUrl = url;
        lastValidUrl = Patterns.WEB_URL.matcher(url).matches() ? url : null;
        if (nativePageCreated) b(url);
        else if (navigationHistory != null) {
            navigationHistory.appendNewHistory(currentUrl, "");
        }
        removeRotationOverlay();
    }

    public void onNeedUpdateNativeCallback() {
    }

    @Override
    public final void requestFocus() {
        contentView.requestFocus();
    }

    /**
     * Both focus flags are set together, so key focus and touch focus follow the same setting.
     */
    @Override
    public final void setFocusAllowed(boolean allow) {
        contentView.setFocusable(allow);
        contentView.setFocusableInTouchMode(allow);
    }

    /**
     * OK sends the typed user name and password. Cancel and back both send false with empty
     * strings.
     */
    public void onNeedShowAuthPromptNativeCallback(final String host,
                                                   final String realm) {
        final Context context = activity;
        String message = String.format(
                context.getString(R.string.auth_request), host, realm);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.auth_request_prompt, null);
        TextView messageText = (TextView) v.findViewById(R.id.auth_message);
        final EditText userName = (EditText) v.findViewById(R.id.auth_username);
        final EditText password = (EditText) v.findViewById(R.id.auth_password);
        messageText.setText(message);
        showDialog(new AlertDialog.Builder(context).setView(v)
                .setPositiveButton(R.string.alert_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                nativeRespondAuthResult(host, realm,
                                        true, userName.getText().toString(),
                                        password.getText().toString());
                            }
                        })
                .setNegativeButton(R.string.alert_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int whichButton) {
                                nativeRespondAuthResult(
                                        host, realm, false, "", "");
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        nativeRespondAuthResult(host, realm,
                                false, "", "");
                    }
                }).create());
    }

    @Override
    public final void onPlayerProgress(int position) { }

    @Override
    public final void onPlayerStateChanged(boolean playing) { }

    /**
     * Runs on each size change of the content view. The new size is always stored. Unless a side
     * is zero, it is pushed to native code, followed by the device size in dips and the display
     * rotation. The keyboard tracker then gets the root height. Hidden system UI is hidden again 2
     * seconds later when no keyboard shows, and a pending theater switch is checked again.
     */
    @Override
    public final void update(Observable o, Object arg) {
        PuffinContentView.SizeInfo info = (PuffinContentView.SizeInfo) arg;
        PageDelegateImpl delegateImpl = (PageDelegateImpl) delegate;
        final int systemBarHeight = (int) delegateImpl.activity.getResources()
                .getDimension(R.dimen.systemBarHeight);
        int width = info.width;
        int height = info.height;
        ViewSize newSize = new ViewSize(width, height);
        ViewSize size = viewSize;
        viewSize = newSize;
        if (width != 0 && height != 0) {
            // A change by exactly the system bar height settles late, so apply it with a delay
            if (Math.abs(size.height - height) == systemBarHeight) {
                // Example: with a 48 px bar, going from 1920 to 1872 waits one second, while going
                // from 1920 to 1000 applies at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() { updateViewportSize(); }
                }, 1000);
            } else updateViewportSize();
            // Device size is divided by density and truncated: 1080 px at density 2.75 gives 392.
            nsss((int) (browserClient.getDeviceWidthNativeCallback() / LemonUtilities.getDensity()),
                    (int) (browserClient.getDeviceHeightNativeCallback() / LemonUtilities.getDensity()));
            Display display = ((WindowManager) browserClient.mContext
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (display != null) {
                // Rotation is sent in degrees, with 90 and 270 given opposite signs: 90 becomes
                // -90 and 270 becomes 90.
                int rotation = display.getRotation();
                switch (rotation) {
                    case Surface.ROTATION_0:
                        nsdo(0);
                        break;
                    case Surface.ROTATION_90:
                        nsdo(-90);
                        break;
                    case Surface.ROTATION_180:
                        nsdo(180);
                        break;
                    case Surface.ROTATION_270:
                        nsdo(90);
                        break;
                    default:
                        nsdo(0);
                }
            }
        }
        MultiTabActivity multiTabActivity = delegateImpl.activity;
        final View root = multiTabActivity.findViewById(R.id.global_view);
        multiTabActivity.keyboardState.onLayoutChanged(multiTabActivity, root.getHeight());
        if (multiTabActivity.isSystemUiHidden() && !multiTabActivity.keyboardState.visible) {
            Handler uiHandler = multiTabActivity.handler;
            Runnable hideSystemUi = multiTabActivity.hideSystemUiRunnable;
            uiHandler.removeCallbacks(hideSystemUi);
            multiTabActivity.handler.postDelayed(hideSystemUi, 2000);
        }
        if (theaterPending) checkTheaterOrientation();
    }

    /**
     * Compares by identity. Any new ViewSize object, even one with equal numbers, is sent to r,
     * while repeated calls with the same object do nothing.
     */
    public final void updateViewportSize() {
        ViewSize size = appliedSize;
        if (size == viewSize) {
            return;
        }
        Objects.toString(size);
        Objects.toString(viewSize);
        ViewSize newSize = viewSize;
        appliedSize = newSize;
        r(newSize.width, newSize.height);
    }

    /**
     * Any matches every size. Landscape needs width greater than height and Portrait the reverse,
     * so a square view matches neither. On a match the pending flag clears and etf gets the stored
     * handle; otherwise the next size change tries again.
     */
    public final void checkTheaterOrientation() {
        if (!theaterPending) return;
        TheaterOrientation orientation = pendingTheater;
        boolean matches;
        if (orientation == TheaterOrientation.Any) {
            matches = true;
        } else if (orientation == TheaterOrientation.Landscape) {
            matches = viewSize.width > viewSize.height;
        } else {
            matches = viewSize.width < viewSize.height;
        }
        Objects.toString(orientation);
        Objects.toString(viewSize);
        if (!matches) return;
        theaterPending = false;
        etf(pendingFullscreenHandle);
    }

    /**
     * Incognito pages pass null, which showDialog ignores, so no save prompt appears there.
     */
    public void onBrowserPageAskSavePasswordNativeCallback(long nativePtr, String username, String origin) {
        PageOwner owner = pageOwner;
        if (owner != null) {
            SavePasswordRequest request = new SavePasswordRequest(nativePtr, this);
            UploadDialogHelper dialogs = (UploadDialogHelper) owner;
            showDialog(incognito ? null : new SavePasswordDialog(dialogs.activity, request).create());
        }
    }

    /**
     * A dialog shows at once only for an active page whose delegate is resumed; otherwise it waits
     * in pendingDialogs.
     */
    public final void showDialog(AlertDialog dialog) {
        if (dialog == null) return;
        if (active && ((PageDelegateImpl) delegate).resumed) dialog.show();
        else pendingDialogs.add(dialog);
    }

    /**
     * Leaving an active page exits fullscreen first. Activation sets the static current page and
     * focuses the content view unless an EditText has focus. Deactivation drops the context menu,
     * the selection and any drag. After that ii runs, a missing pageId is filled in, native
     * creation or s follows, the container is shown only when this is the view's active page, and
     * queued dialogs are shown.
     */
    @Override
    public final void setActive(boolean isActive) {
        if (active && !isActive && fullscreen) {
            exitFullscreen();
        }
        active = isActive;
        if (isActive) {
            currentPage = this;
            contentView.setActivePage(this);
            if (!(activity.getCurrentFocus() instanceof EditText)) requestFocus();
        } else {
            dismissContextMenu();
            clearSelection();
            if (dragData != null) {
                nativeDragSourceSystemDragEnded();
                dragData = null;
            }
        }
        ii();
        if (pageId == -1) {
            pageId = gpid();
        }
        // The first activation creates the native page if the client is connected. If it is not
        // connected, onClientReady creates it later.
        if (isActive && !nativePageCreated && browserClient.isConnectedToServer()) {
            // The page is made the content view's active page again after creation.
            createNativePage();
            s(true);
            contentView.setActivePage(this);
        } else {
            s(isActive);
        }
        if (contentView.getActivePage() == this)
            contentContainer.setVisibility(isActive ? View.VISIBLE : View.GONE);
        if (!active) {
            removeRotationOverlay();
        }
        showPendingDialogs();
    }

    /**
     * Dialogs requested while the page was hidden or covered are shown once it is active and its
     * delegate is resumed.
     */
    public final void showPendingDialogs() {
        if (active && ((PageDelegateImpl) delegate).resumed) {
            for (Dialog dialog : pendingDialogs) dialog.show();
            pendingDialogs.clear();
        }
    }

    /**
     * On reconnect, a page without a native side creates one and passes its current active state
     * to s. Any upload overlay is removed, and a print write in progress is reported as cancelled.
     * The adapter itself stays, with destroyed left false, so a later print can reuse it.
     */
    @Override
    public final void onClientReady() {
        if (!nativePageCreated) {
            toString();
            createNativePage();
            s(active);
            if (active) {
                contentView.setActivePage(this);
            }
        }
        if (uploadProgressView != null) {
            hideUploadProgress();
        }
        PrintJobAdapter adapter = printAdapter;
        if (adapter != null) {
            cancelPrintPage(this);
            PrintDocumentAdapter.WriteResultCallback callback = adapter.writeCallback;
            if (callback != null) {
                callback.onWriteCancelled();
                adapter.writeCallback = null;
            }
        }
    }

    /**
     * Any connection change drops the selection popup and the context menu.
     */
    @Override
    public final void onConnectionStateChanged(int state) {
        dismissSelectionPopup(true);
        dismissContextMenu();
    }

    @Override
    public final void onConnectionError(int reason) {
    }

    /**
     * Only one screenshot can be in flight. An active, connected page takes the request if the
     * slot is free, and a request that does not own the slot gets a null thumbnail at once.
     * Example: with 5 pending, a request for 6 is answered with null. On one specific manufacturer
     * and device pair, the native capture is skipped.
     */
    @Override
    public final synchronized void requestScreenshot(int requestId) {
        if (active && screenshotRequestId == -1 && browserClient.isConnectedToServer()) {
            screenshotRequestId = requestId;
        }
        if (screenshotRequestId == requestId) {
            if (!Build.MANUFACTURER.equals("AIS") || !Build.DEVICE.equals("n200")) {
                nativeTakeScreenShotForCache();
            }
        } else {
            TabHost.TabListener callback = tabCallback;
            if (callback != null) {
                ((Tab) callback).storeThumbnail(requestId, null);
            }
        }
    }

    public final void removeRotationOverlay() {
        RotationOverlay overlay = rotationOverlay;
        if (overlay == null) {
            return;
        }
        contentContainer.removeView(overlay);
        rotationOverlay = null;
    }

    /**
     * With clear false only the window closes. With true the view and the edit state are also
     * forgotten, so the next show needs a new selection.
     */
    public final void dismissSelectionPopup(boolean clear) {
        PopupWindow window = selectionPopup;
        if (window != null) {
            window.dismiss();
            selectionPopup = null;
        }
        if (clear) {
            selectionPopupView = null;
            editState = null;
        }
    }

    public final void print() {
        if (!isDestroyed() && active) {
            if (printAdapter == null) {
                printAdapter = new PrintJobAdapter();
            }
            if (printAdapter.printing) {
                return;
            }
            String jobName = pageTitle;
            if (jobName == null || jobName.isEmpty()) {
                jobName = currentUrl;
                if (jobName != null) {
                    if (jobName.startsWith("http://")) {
                        jobName = jobName.substring(7);
                    } else if (jobName.startsWith("https://")) {
                        jobName = jobName.substring(8);
                    }
                }
            }
            Context context = activity;
            if (jobName == null || jobName.isEmpty()) {
                jobName = context.getPackageName();
            }
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            PrintJobAdapter adapter = printAdapter;
            adapter.printing = true;
            adapter.jobName = jobName;
            printManager.print(jobName, adapter, null);
        }
    }

    public final void find(String text, boolean forward, boolean newSession) {
        ah(text, forward, newSession);
    }

    public final void stopFinding() {
        ai();
    }

    public final void selectAll() {
        sendEditKey(29);
    }

    public final void copy() {
        sendEditKey(31);
    }

    public final void cut() {
        sendEditKey(52);
    }

    public final void paste() {
        sendEditKey(50);
    }

    /**
     * Runs an editing command by name (Undo, Redo, Cut, Copy, Paste, SelectAll) with the same key
     * codes as the context menu.
     */
    public final void runEditCommand(String command) {
        // Names and codes line up by position, so Paste is index 4 and sends 50. Matching is exact
        // and case-sensitive, and unknown names do nothing.
        int[] codes = {54, 53, 52, 31, 50, 29};
        int index = Arrays.asList("Undo", "Redo", "Cut", "Copy", "Paste", "SelectAll").indexOf(command);
        if (index >= 0) sendEditKey(codes[index]);
    }

    /**
     * Types text into the focused field.
     */
    public final void runEditCommandWithArg(String text) {
        nti(text);
    }

    /**
     * Sends a press and then a release with modifier 4, the same pair the context menu sends.
     */
    public final void sendEditKey(int keyCode) {
        nativeSendKeyboardEvent(1, keyCode, 4, "", false);
        nativeSendKeyboardEvent(3, keyCode, 4, "", false);
    }

    /**
     * Sends one key without modifiers: type 1 presses it and type 3 releases it.
     */
    public final void sendKeyEvent(int type, int keyCode) {
        nativeSendKeyboardEvent(type, keyCode, 0, "", false);
    }

    public final boolean saveImage(long imageHandle, String path) {
        return aj(imageHandle, path);
    }

    /**
     * Acts only for the content view's active page: it ends the navigation pending window and
     * restarts input on the IME adapter.
     */
    public final void resetIme() {
        if (contentView.getActivePage() == this) {
            if (navigationPending) {
                navigationPending = false;
            }
            getImeAdapter().restartInput();
        }
    }

    /**
     * Answers every permission in the request with the same result, so three permissions with
     * result 1 give {1,1,1}.
     */
    public final void respondPermissions(int requestId, int result, int[] permissions) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = result;
        }
        nativeRespondPermissionsRequest(requestId, results);
    }

    /**
     * Forwards input that is not from a touchscreen to native code, in dips. Scroll actions use
     * the wheel entry with both scroll axes, and all other actions use the mouse entry. Changed
     * buttons are the XOR of the remembered and current states. The method also finishes a drag
     * started by native code and clears navigationPending.
     */
    public final boolean onMouseEventImpl(MotionEvent event) {
        if (navigationPending) {
            navigationPending = false;
        }
        String.format("onMouseEventImpl action=%d actionButton=%d buttonState=%d", event.getAction(),
                event.getActionButton(), event.getButtonState());
        final float deviceScale = LemonUtilities.getDensity();
        final float x = event.getX() / deviceScale;
        final float y = event.getY() / deviceScale;
        boolean handled;
        if (event.getAction() != MotionEvent.ACTION_SCROLL) {
            handled = nativeOnMouseEvent(event.getEventTime(),
                    event.getActionMasked(), x, y,
                    event.getPointerId(0), event.getOrientation(0),
                    event.getAxisValue(MotionEvent.AXIS_TILT),
                    lastButtonState ^ event.getButtonState(),
                    event.getButtonState(),
                    event.getMetaState(), event.getToolType(0));
        } else {
            handled = nativeOnMouseWheelEvent(event.getEventTime(),
                    event.getActionMasked(), x, y,
                    event.getPointerId(0), event.getOrientation(0),
                    event.getAxisValue(MotionEvent.AXIS_TILT),
                    event.getAxisValue(MotionEvent.AXIS_HSCROLL),
                    event.getAxisValue(MotionEvent.AXIS_VSCROLL),
                    lastButtonState ^ event.getButtonState(),
                    event.getButtonState(),
                    event.getMetaState(), event.getToolType(0));
        }
        int action = event.getActionMasked();
        if (dragData != null) {
            // A drag drops when an up event changes only the primary button: state 1 before and 0
            // now XOR to 1. Drop, source end and system end are sent in that order, and then the
            // drag is forgotten.
            if ((action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_POINTER_UP) &&
                    (lastButtonState ^ event.getButtonState()) == 1) {
                nativeDragTargetDrop(dragData.getItemAt(0).getText().toString(), x, y,
                        event.getRawX(), event.getRawY());
                nativeDragSourceEndedAt(x, y, event.getRawX(), event.getRawY(),
                        dragStartIndex);
                nativeDragSourceSystemDragEnded();
                dragData = null;
            } else if (action == MotionEvent.ACTION_MOVE ||
                    action == MotionEvent.ACTION_HOVER_MOVE) {
                // The first move after a drag starts sends drag-enter once; every move, that one
                // included, then sends drag-over.
                if (dragPending) {
                    dragPending = false;
                    nativeDragTargetDragEnter(
                            dragData.getItemAt(0).getText().toString(), x, y,
                            event.getRawX(), event.getRawY(), dragStartIndex);
                }
                nativeDragTargetDragOver(x, y, event.getRawX(), event.getRawY(),
                        dragStartIndex);
            }
        }
        // Button state is only reliable on down and up events, so remember it there
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_POINTER_DOWN ||
                action == MotionEvent.ACTION_POINTER_UP)
            lastButtonState = event.getButtonState();
        return handled;
    }

    /**
     * Input that is not from a touchscreen goes down the mouse path, except on TV, where all input
     * goes to the forwarder. With no forwarder the event counts as unhandled.
     */
    public final boolean dispatchMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_TOUCHSCREEN) != InputDevice.SOURCE_TOUCHSCREEN
                && !LemonUtilities.isTV()) {
            return onMouseEventImpl(event);
        }
        EventForwarder forwarder = nativeGetEventForwarder();
        return forwarder != null ? forwarder.onTouchEvent(event) : false;
    }

    public final void pauseMediaCapturers() {
        nativePauseMediaCapturers();
    }

    public final void resumeMediaCapturers() {
        nativeResumeMediaCapturers();
    }

    /**
     * The flag is cleared here at once instead of waiting for the exit callback.
     */
    public final void exitFullscreen() {
        fullscreen = false;
        exf();
    }

    /**
     * With no edit state nothing happens; otherwise the popup and the state are dropped and ad2 is
     * called.
     */
    public final void clearSelection() {
        if (editState != null) {
            dismissSelectionPopup(true);
            ad2();
        }
    }

    /**
     * Releases the web contents once: the holder's pointer is zeroed, so a second call skips that
     * part. a() runs on every call, and the static current page is cleared if it was this one.
     */
    public final void destroy() {
        WebContentsHolder holder = webContentsHolder;
        long nativePtr = holder.nativePtr;
        if (nativePtr != 0L) {
            N.MTa4Kc8F(nativePtr);
            holder.nativePtr = 0L;
            holder.attached = false;
            holder.webContents.destroy();
        }
        a();
        if (currentPage == this) {
            currentPage = null;
        }
    }

    /**
     * The same cleanup as the overlay's cancel listener, but without cancelling anything: the
     * pepper object reference, the overlay and the upload tag are dropped.
     */
    public final void hideUploadProgress() {
        pepperObjectView = null;
        contentContainer.removeView(uploadProgressView);
        uploadProgressView = null;
        PageHost host = pageHost;
        if (host != null) {
            ((PageDelegateImpl) host).releaseWakeLock(this, "upload");
        }
    }

    /**
     * Marks creation as requested, then asks the client for a page. When saved history exists, the
     * page is restored from it. Otherwise, for Java-created pages, a new page opens at currentUrl,
     * or at the home page if that is null. Pages with neither send no request. The client's
     * pending page is set before each request.
     */
    public final void createNativePage() {
        nativePageCreated = true;
        NavigationHistoryInfo info = navigationHistory;
        if (info != null) {
            BrowserClient client = browserClient;
            int id = pageId;
            int flags = creationFlags;
            client.mPendingPage = this;
            ViewSize sizeDip = contentView.getSizeDip();
            client.rstsrp(info.mCurrentIndex, info.mTitle, info.mUrl, sizeDip.width, sizeDip.height, id, flags,
                    incognito);
        } else if (createdFromJava) {
            BrowserClient client = browserClient;
            String url = currentUrl;
            int id = pageId;
            int flags = creationFlags;
            client.mPendingPage = this;
            ViewSize sizeDip = contentView.getSizeDip();
            client.createPage(url == null ? client.mSettings.homePage : url, sizeDip.width, sizeDip.height, id, 1,
                    flags, false, incognito);
            lastValidUrl = currentUrl;
        }
        // pageId is refreshed from gpid in every case, after any request.
        pageId = gpid();
    }

    /**
     * Builds a capture notification on a low-importance media channel, which is created when
     * missing on API 26 and later. Tapping it fires an intent whose action is the package name
     * plus .SHOW_TAB, with the routing id from gri as an extra. Using the notification ID as the
     * request code gives each notification its own pending intent. The PendingIntent flag value is
     * different from API 31 on.
     */
    public final Notification buildMediaNotification(NotificationManager manager, int requestCode, int icon,
            String text) {
        if (LemonUtilities.isSdkAtLeast(26) && manager.getNotificationChannel("PuffinMedia") == null) {
            manager.createNotificationChannel(new NotificationChannel("PuffinMedia", "Media",
                    NotificationManager.IMPORTANCE_LOW));
        }
        Context context = activity;
        Intent intent = new Intent(context.getPackageName() + ".SHOW_TAB");
        intent.putExtra("routingId", gri());
        NotificationBuilder builder = new NotificationBuilder(context, "PuffinMedia");
        builder.setFlag(2, true);
        builder.notification.icon = icon;
        builder.setTitle(text);
        NotificationTextStyle style = new NotificationTextStyle();
        style.bigText = NotificationBuilder.limitLength(text);
        builder.setStyle(style);
        builder.contentIntent = PendingIntent.getActivity(context, requestCode, intent,
                Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
        return builder.build();
    }

    /**
     * True while mNativeClass is 0, which the will-close callback sets.
     */
    public final boolean isDestroyed() {
        return mNativeClass == 0;
    }

    public final long getNativeClass() {
        return mNativeClass;
    }

    public final void dismissContextMenu() {
        Dialog dialog = contextMenuDialog;
        if (dialog != null) {
            dialog.dismiss();
            contextMenuDialog = null;
        }
    }

    /**
     * Only the active page changes the shared keyboard state. The IME adapter's remembered
     * selection and composition positions are reset to 0 before its input is reset.
     */
    public final void hideKeyboard() {
        if (!active) {
            return;
        }
        ((PageDelegateImpl) delegate).activity.keyboardState.setVisible(false);
        ImeAdapter2 adapter = getImeAdapter();
        adapter.lastSelectionStart = 0;
        adapter.lastSelectionEnd = 0;
        adapter.lastCompositionStart = 0;
        adapter.resetInput();
    }

    /**
     * Returns null whenever the holder's pointer is 0, as it is after destroy.
     */
    public final ImeAdapter2 getImeAdapter() {
        WebContentsHolder holder = webContentsHolder;
        return (ImeAdapter2) (holder.nativePtr == 0L ? null
                : holder.webContents.getUserData(ImeAdapter2.class));
    }

    @Override
    public final View getView() {
        return contentContainer;
    }

    public float getDeviceDensityNativeCallback() {
        return LemonUtilities.getDensity();
    }

    public static void cancelPrintPage(PuffinPage page) {
        page.nativeCancelPrintPage();
    }

    public static void startPrintPage(PuffinPage page, int fd, int dpi, int widthMils, int heightMils,
            int[] pageRanges) {
        page.nativeStartPrintPage(fd, dpi, widthMils, heightMils, pageRanges);
    }

    /**
     * JNI entry points implemented in native code; each call runs synchronously on the calling
     * thread.
     */
    private native void nativeCancelPrintPage();

    private native void nativeConfirmComposition(String text, boolean keepSelection);

    private native void nativeCopyImageAt(int x, int y);

    private native void nativeDragSourceEndedAt(float x, float y, float screenX, float screenY, int operation);

    private native void nativeDragSourceSystemDragEnded();

    private native void nativeDragTargetDragEnter(String text, float x, float y, float screenX, float screenY,
            int operations);

    private native void nativeDragTargetDragOver(float x, float y, float screenX, float screenY, int operations);

    private native void nativeDragTargetDrop(String text, float x, float y, float screenX, float screenY);

    private native void nativeExtendSelectionAndDelete(int before, int after);

    private native EventForwarder nativeGetEventForwarder();

    private native boolean nativeIsPageCreated();

    private native boolean nativeOnMouseEvent(
            long timeMs, int action, float x, float y, int pointerId,
            float orientation, float tilt, int changedButtons,
            int buttonState, int metaState, int toolType);

    private native boolean nativeOnMouseWheelEvent(
            long timeMs, int action, float x, float y, int pointerId,
            float orientation, float tilt, float hScroll, float vScroll, int changedButtons,
            int buttonState, int metaState, int toolType);

    private native void nativePauseMediaCapturers();

    private native void nativeResumeMediaCapturers();

    private native void nativeSaveImageAt(int x, int y);

    private native void nativeSendKeyboardEvent(int type, int keyCode, int modifiers, String text,
            boolean isSystemKey);

    private native void nativeSetComposition(String text, int newCursorPosition);

    private native void nativeSetCompositionFromExistingText(int start, int end);

    private native void nativeSetEditableSelectionOffsets(int start, int end);

    private native void nativeSetWebappId(String webappId);

    private native void nativeStartPrintPage(int fd, int dpi, int widthMils, int heightMils, int[] pageRanges);

    private native void ni(int value);

    private native void sbcs();

    public native void a();

    public native void aa();

    public native void ab();

    public native void ac();

    public native void ad();

    public native void ad2();

    public native void ae();

    public native void ah(String text, boolean first, boolean second);

    public native void ai();

    public native boolean aj(long id, String url);

    public native boolean aj2(long id, String url);

    public native void ak(String text);

    public native void al(String url);

    public native void am(String first, String second);

    public native void au();

    public native void avct(long id, int value);

    public native void b(String url);

    public native void c(int offset);

    public native void ccc();

    public native void ccsu();

    public native void cdtc();

    public native void cpm();

    public native void cufc();

    public native void e();

    public native void ec(String fileName, String originalUrl);

    public native long esfiv(Rect visibleRect);

    public native void etf(long handle);

    public native void exf();

    public native long fesmciv(Rect visibleRect);

    public native int gch();

    public native int gcw();

    public native double gmsy();

    public native int gori();

    public native int gpid();

    public native int gri();

    public native double gsy();

    public native float gvpr(long id);

    public native double gzf();

    public native void ice(boolean proceed);

    public native boolean ii();

    public native void nativeAutofillPopupHide();

    public native void nativeAutofillPopupHighlight(String value, int id);

    public native void nativeAutofillPopupSelect(String value, int id);

    public native void nativeAutofillPopupUnhighlight();

    public native String nativeGetUserAgent();

    public native boolean nativeIsActive();

    public native void nativeRefineImage();

    public native void nativeRespondAskSavePassword(long nativePtr, int response);

    public native void nativeRespondAuthResult(String host, String realm, boolean proceed, String username,
            String password);

    public native void nativeRespondPermissionsRequest(int requestId, int[] results);

    public native void nativeSetSelectionAroundWord(int x, int y, int width, int height, boolean show);

    public native void nativeTakeScreenShotForCache();

    public native void nativeTrimMemory();

    public native void nsbm(int imeHeight);

    public native void nsdo(int degree);

    public native void nsss(int width, int height);

    public native void nti(String text);

    public native void ntpsfmpsfiv();

    public native void nui(String url, String arch, int config);

    public native void oib();

    public native void pad(long id);

    public native void pcld(long id);

    public native long pcrd(OutputStream stream);

    public native void pfsv();

    public native void prp(long id, int[] first, int[] second, float scale, int value);

    public native void r(int width, int height);

    public native void rdp(String first, String second);

    public native void rfsv();

    public native void rnh(int index, String[] titles, String[] urls);

    public native void s(boolean visible);

    public native void scc(int color);

    public native void sdjsd(boolean accept);

    public native void sdtc(double time);

    public native void sl();

    public native void sla(String url);

    public native void stt(boolean enabled);

    public native void stzf(float fontScale);

    public native void svpr(long id, float ratio);

    public native void szf(double zoomFactor);

    public native boolean t();

    public native void tvps(long id);

    public native boolean u();

    public native void uf(boolean compress, String type);

    public native void ufs(boolean compress, String name, InputStream stream, long size);

    public native void v(String url, boolean requestDesktopSite, String userAgent);

    public native void w(int[] indices);

    /**
     * Connects the page to a Chromium autofill popup. The view delegate supplies an anchor view
     * that the show callback positions, and user choices go back through the native autofill
     * methods by suggestion label and id.
     */
    public final class AutofillPopupHolder implements AutofillDelegate {
        public AutofillSuggestion[] suggestions;
        public final PuffinPage page = PuffinPage.this;
        public final ViewAndroidDelegate viewDelegate;
        public final AutofillPopup popup;
        public View anchorView;

        /**
         * Indexes the suggestions stored by the last show, so listIndex must come from that list.
         */
        @Override
        public final void suggestionSelected(int listIndex) {
            nativeAutofillPopupSelect(suggestions[listIndex].getLabel(),
                    suggestions[listIndex].getSuggestionId());
        }

        @Override
        public final void dismissed() {
            nativeAutofillPopupHide();
        }

        /**
         * With no activity the popup stays null and an init task is posted instead. Otherwise an
         * anchor view is taken from the view delegate and the popup is built on it.
         */
        public AutofillPopupHolder() {
            ContentContainerView container = PuffinPage.this.contentContainer;
            viewDelegate = new ViewAndroidDelegate(container);
            Activity activity = PuffinPage.this.activity;
            if (activity == null) {
                popup = null;
                new Handler().post(new AutofillPopupInitTask(this));
            } else {
                anchorView = viewDelegate.acquireView();
                popup = new AutofillPopup(activity, anchorView, this);
            }
        }
    }

    /**
     * Clears navigationPending at the end of the 5-second window, but only if no newer navigation
     * has raised the counter in the meantime.
     */
    public final class NavigationTimeoutTask implements Runnable {
        public final PuffinPage page;
        public final int counter;

        public NavigationTimeoutTask(int counter, PuffinPage page) {
            this.page = page;
            this.counter = counter;
        }

        @Override
        public final void run() {
            PuffinPage target = page;
            if (target.navigationCounter == counter && target.navigationPending) {
                target.navigationPending = false;
            }
        }
    }

    /**
     * Pairs the native request pointer with its page, for the save-password dialog's answer.
     */
    public static final class SavePasswordRequest {
        public final PuffinPage page;
        public final long nativePtr;

        public SavePasswordRequest(long nativePtr, PuffinPage page) {
            this.page = page;
            this.nativePtr = nativePtr;
        }
    }

    /**
     * Adapter handed to PrintManager. onLayout records resolution and paper size, onWrite starts
     * native rendering into the framework's file, and the done callback reports the result. Once
     * the page has closed, destroyed makes every request cancel.
     */
    public final class PrintJobAdapter extends PrintDocumentAdapter {
        public String jobName;
        public int dpi;
        public PrintAttributes.MediaSize mediaSize;
        public PageRange[] pageRanges;
        public PrintDocumentAdapter.WriteResultCallback writeCallback;
        public boolean printing = false;
        public boolean destroyed = false;

        @Override
        public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                CancellationSignal signal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras) {
            if (destroyed) {
                callback.onLayoutCancelled();
                return;
            }
            // Only the horizontal DPI is kept, and the page count is reported as unknown.
            dpi = newAttributes.getResolution().getHorizontalDpi();
            mediaSize = newAttributes.getMediaSize();
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(jobName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build(), true);
        }

        @Override
        public final void onWrite(PageRange[] pages, ParcelFileDescriptor descriptor, CancellationSignal signal,
                PrintDocumentAdapter.WriteResultCallback callback) {
            if (destroyed) {
                callback.onWriteCancelled();
                return;
            }
            // Ranges are flattened into start and end pairs, so 1-2 and 5-5 become {1,2,5,5}; all
            // pages is sent as an empty array. The callback is kept until the done callback
            // answers. A null or empty range list fails the write.
            if (pages != null && pages.length != 0) {
                int[] ranges;
                if (pages.length == 1 && pages[0].equals(PageRange.ALL_PAGES)) {
                    ranges = new int[0];
                } else {
                    ranges = new int[pages.length * 2];
                    for (int i = 0; i < pages.length; i++) {
                        ranges[i * 2] = pages[i].getStart();
                        ranges[i * 2 + 1] = pages[i].getEnd();
                    }
                }
                pageRanges = pages;
                writeCallback = callback;
                startPrintPage(PuffinPage.this, descriptor.getFd(), dpi, mediaSize.getWidthMils(),
                        mediaSize.getHeightMils(), ranges);
                return;
            }
            callback.onWriteFailed(null);
        }

        /**
         * Frees the adapter for the next print.
         */
        @Override
        public final void onFinish() {
            printing = false;
        }
    }

    /**
     * Selection snapshot built from the context menu params; its flags use the same bits the popup
     * buttons test.
     */
    public static final class EditState {
        public int flags;
        public String text;
        public Rect rect;

        @Override
        public final String toString() {
            return String.format("editStateFlags=%d text=%s", Integer.valueOf(flags), text);
        }
    }
}
