/*
 * Keeps one browser tab's state (URL, title, navigation history, favicon and thumbnail) and
 * switches its display between a lazily created PuffinPage for web content and a lazily created
 * ChestnutPageTab for "about:startpage" URLs, always through setActiveView. Callbacks from the
 * page update these fields and fan out to the TabListener and TabObserver lists and to the shared
 * event bus. init must run before any method that builds a view or reads resources. Screenshots
 * are a round trip: takeScreenshot parks the subscriber in pendingCallbacks under a request id,
 * and storeThumbnail later crops the image, caches it and completes that subscriber on the main
 * thread.
 */
package com.fenvoro.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.TabHost;
import com.fenvoro.puffinPlus.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.base.ObserverList;

import unnamed.NavigationAction;
import unnamed.StringUtils;
import unnamed.TimeoutFallback;
import unnamed.RxFunctions;
import unnamed.FallbackSource;
import unnamed.ThumbnailCache;
import unnamed.AppPreferences;
import unnamed.AppData;
import unnamed.ObserverRegistry;
import unnamed.CallableSource;
import unnamed.ExecutorHolder;
import unnamed.Mapper;
import unnamed.EventStream;
import unnamed.MultiTabHost;
import unnamed.MapSource;
import unnamed.TabReference;
import unnamed.ErrorReturnSource;
import unnamed.TabEvent;
import unnamed.TabThumbnail;
import unnamed.MainThreadScheduler;
import unnamed.Subscriber;
import unnamed.CancelHandle;
import unnamed.TimeoutOperator;
import unnamed.ResultConsumer;
import unnamed.BlockingResultObserver;
import unnamed.ChestnutPageTab;
import unnamed.RxJavaPlugins;
import unnamed.Schedulers;
import unnamed.BitmapHolder;

public class Tab implements Parcelable, TabHost.TabListener, PuffinPage.PageObserver, PuffinPage.PageEventListener {
    /**
     * Set from this object's hashCode at construction and reused as the thumbnail cache key, the
     * page parameter and the screenshot-independent identity written to the parcel.
     */
    public int tabId;

    public String url;
    public String title;

    /**
     * Favicon URL reported by the page; starts as "" and is only replaced by a non-empty value in
     * onFaviconUrl.
     */
    public String previewUrl;
    public Bitmap previewBitmap;

    /**
     * Mirrors the page's displayMode, where 1 means desktop and 2 means mobile.
     */
    public boolean requestDesktop;

    /**
     * Starts empty with index -1, so hasForwardHistory and canGoBack both report false until the
     * page sends real history.
     */
    public NavigationHistoryInfo navHistory;
    public PuffinPage puffinPage;
    /**
     * Told about page lifecycle events forwarded by onWillClose, onWillDeactivate, onActivated and
     * onOpenInNewTab.
     */
    public final ObserverList<TabObserver> tabObservers = new ObserverList<>();
    /**
     * Told when the title changes or a navigation happens through navigateTo or onUrlChanged.
     */
    public final ObserverList<TabListener> listeners = new ObserverList<>();
    /**
     * Memory cache for the thumbnail.
     */
    public SoftReference<Bitmap> thumbnailRef = null;

    /**
     * Best-sized icon URL from onIconLinks, or null when no icon matched.
     */
    public String shortcutUrl = null;

    // View
    public MultiTabHost host;
    /**
     * Start page view, created on demand by getStartPageView and cleared by release.
     */
    public ChestnutPageTab tabView;
    /**
     * Whichever of puffinPage or tabView is currently shown; null before the first activation or
     * after release drops it.
     */
    public TabHost activeView;
    /**
     * Thumbnail size, copied from the activity in init; it drives the crop ratio in storeThumbnail
     * and the size of the blank placeholder.
     */
    public int thumbnailWidth;
    public int thumbnailHeight;

    // Data
    public long timestamp;
    public boolean incognito = false;
    public boolean isDetached = false;
    public boolean isActive = false;

    // App
    public Context context;
    /**
     * Shared registry from ObserverRegistry.getInstance, set in init; posting to it before init
     * fails.
     */
    public ObserverRegistry eventBus;
    /**
     * Outstanding screenshot subscribers keyed by the subscriber's hashCode; entries are removed
     * when the thumbnail arrives or when the request fails or times out.
     */
    public final HashMap pendingCallbacks;
    /**
     * White placeholder shared by every tab, created once at the size of whichever tab first
     * needed it.
     */
    public static Bitmap blankBitmap;

    /**
     * url stays null with this constructor alone, so callers must set it before ensureActive or
     * getTitle use it.
     */
    public Tab(boolean incognito) {
        this.tabId = this.hashCode();
        this.incognito = incognito;
        timestamp = System.currentTimeMillis();
        this.previewUrl = "";
        pendingCallbacks = new HashMap();

        navHistory = new NavigationHistoryInfo(-1, new String[0], new String[0]);
    }

    /**
     * Starts with an empty URL so string checks on url work before any navigation.
     */
    public Tab(boolean incognito, boolean detached) {
        this(incognito);
        this.url = "";
        this.isDetached = detached;
    }

    /**
     * Adopts an existing page: the tab registers itself as its callback and observer, takes its
     * URL and display mode, and counts as detached when the page was not created from Java.
     */
    public Tab(PuffinPage puffinPage, boolean incognito) {
        this(incognito);

        this.puffinPage = puffinPage;
        activeView = puffinPage;
        url = puffinPage.currentUrl;
        requestDesktop = (puffinPage.displayMode != 2);
        puffinPage.tabCallback = this;
        puffinPage.pageObservers.addObserver(this);
        this.puffinPage.pageLifecycleObservers.addObserver(this);

        isDetached = !this.puffinPage.createdFromJava;
    }

    public String getUrl() {
        return url;
    }

    /**
     * host must be a MultiTabActivity; the thumbnail size is read from it here and the cast is
     * repeated wherever views are created.
     */
    public final void init(Context context, MultiTabHost host) {
        this.context = context;
        this.host = host;
        eventBus = ObserverRegistry.getInstance(this.context);

        thumbnailWidth = ((MultiTabActivity) host).screenDimension;
        thumbnailHeight = ((MultiTabActivity) host).pageHeight;
    }

    /**
     * Clearing title makes getTitle fall back to a resource string until the page reports one.
     */
    public final void navigateTo(String urlToLoad) {
        url = urlToLoad;
        title = null;
        TabHost newView;

        // A start page URL still needs a PuffinPage: if none exists one is created with this URL
        // and kept inactive, otherwise the existing page is also sent the URL.
        if (urlToLoad.startsWith("about:startpage")) {
            newView = getStartPageView();
            if (puffinPage == null) {
                getPuffinPage().setActive(false);
            } else {
                getPuffinPage().loadUrl(urlToLoad);
            }
        } else {
            newView = getPuffinPage();
        }
        newView.loadUrl(urlToLoad);
        setActiveView(newView);

        // Notify
        for (TabListener l : listeners) {
            l.onNavigated();
        }
    }

    /**
     * Takes the next history URL, posts a NavigationAction and removes the rotation overlay before
     * loadUrl picks the view for that URL.
     */
    public final void goForward() {
        String nextUrl = navHistory.getNextUrl();
        PuffinPage page = getPuffinPage();
        page.eventBus.post(new NavigationAction());
        page.c(1);
        page.removeRotationOverlay();
        loadUrl(nextUrl);
    }

    public final void goBack() {
        // On the start page view, an in-page back step is taken first and history is left
        // untouched.
        if (activeView != null && activeView == tabView &&
                tabView.canNavigateBackInPage()) {
            tabView.contentView.goBack();
            return;
        }
        String prevUrl = navHistory.getPrevUrl();
        PuffinPage page = getPuffinPage();
        page.eventBus.post(new NavigationAction());
        page.c(-1);
        page.removeRotationOverlay();
        loadUrl(prevUrl);
    }

    /**
     * Chooses the view by URL kind and only loads the URL when that view had to be created here;
     * an existing view is simply shown. For example, "about:startpage" with tabView already built
     * just switches to tabView.
     */
    public final void loadUrl(String urlToLoad) {
        TabHost newView = urlToLoad.startsWith("about:startpage")
                ? this.tabView : this.puffinPage;

        if (newView == null) {
            newView = urlToLoad.startsWith("about:startpage") ? this.getStartPageView() : this.getPuffinPage();
            if (newView != activeView) {
                newView.loadUrl(urlToLoad);
            }
        }

        setActiveView(newView);
    }

    /**
     * Returns the soft-cached bitmap if still alive, otherwise blocks the calling thread on the
     * stored thumbnail, and finally falls back to the shared white bitmap so the result is never
     * null.
     */
    public final Bitmap getThumbnail() {
        Bitmap result = (thumbnailRef != null && thumbnailRef.get() != null) ? thumbnailRef.get() : null;
        if (result == null) {
            BitmapHolder<Bitmap> stored = ThumbnailCache.Holder.INSTANCE.loadThumbnail(tabId, incognito);
            // Blocks until the stored thumbnail has been loaded.
            AtomicReference value = new AtomicReference<>();
            AtomicReference error = new AtomicReference<>();
            CountDownLatch latch = new CountDownLatch(1);
            CancelHandle subscription = stored.subscribe(new BlockingResultObserver(value, latch, error));
            // A count of zero means the result arrived during subscribe, so no wait is needed.
            if (latch.getCount() != 0L) {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    subscription.unsubscribe();
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while waiting for subscription to complete.", e);
                }
            }
            Throwable failure = (Throwable) error.get();
            if (failure != null) {
                // Unchecked exceptions and errors are rethrown unchanged; any checked failure is
                // wrapped in a RuntimeException.
                if (failure instanceof RuntimeException) {
                    throw (RuntimeException) failure;
                }
                if (failure instanceof Error) {
                    throw (Error) failure;
                }
                throw new RuntimeException(failure);
            }
            result = (Bitmap) value.get();
            // Only a real loaded bitmap is soft-cached; a miss is retried on the next call.
            if (result != null) {
                thumbnailRef = new SoftReference<>(result);
            }
        }
        if (result == null) {
            if (blankBitmap == null) {
                blankBitmap = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.RGB_565);
                new Canvas(blankBitmap).drawColor(Color.WHITE);
            }

            result = blankBitmap;
        }
        return result;
    }

    /**
     * Builds the page on first use with the tab's current URL, registers this tab as its callback
     * and observers, and adds it to the activity; later calls return the same instance.
     */
    public final PuffinPage getPuffinPage() {
        if (puffinPage == null) {
            boolean desktop;
            // Tablets always request desktop mode. Elsewhere the preference decides, defaulting to
            // desktop on academy and desktop builds.
            if (LemonUtilities.isTablet()) {
                desktop = true;
            } else {
                AppPreferences appPreferences = AppData.preferences;
                boolean defaultDesktop = LemonUtilities.isAcademy() || LemonUtilities.isDesktop();
                desktop = appPreferences.prefs.getBoolean("request_desktop_mode", defaultDesktop);
            }
            requestDesktop = desktop;

            PuffinPage.PageParams params = new PuffinPage.PageParams((Activity)
                    context, ((MultiTabActivity) host).backStackController, tabId,
                    desktop, incognito);
            puffinPage = new PuffinPage(params, url, true, null);
            puffinPage.tabCallback = this;
            puffinPage.displayMode = requestDesktop ? 1 : 2;
            puffinPage.pageObservers.addObserver(this);
            this.puffinPage.pageLifecycleObservers.addObserver(this);

            ((MultiTabActivity) host).addPageView(puffinPage);
        }

        return puffinPage;
    }

    /**
     * Created once per tab, with this tab as its listener, and added to the activity as a page
     * view.
     */
    public final TabHost getStartPageView() {
        if (tabView == null) {
            MultiTabActivity activity = (MultiTabActivity) host;
            ChestnutPageTab startPage = new ChestnutPageTab(activity, tabId, incognito);
            tabView = startPage;
            startPage.tabListener = this;
            ((MultiTabActivity) host).addPageView(startPage);
        }

        return tabView;
    }

    /**
     * Unlike getPuffinPage, the page is rebuilt from navHistory with no URL and keeps the stored
     * requestDesktop instead of rereading preferences. url must be non-null when this runs.
     */
    public final void ensureActive() {
        if (puffinPage == null) {
            PuffinPage.PageParams params = new PuffinPage.PageParams((Activity)
                    context, ((MultiTabActivity) host).backStackController, tabId,
                    requestDesktop, incognito);
            puffinPage = new PuffinPage(params, null, true, navHistory);
            puffinPage.tabCallback = this;
            puffinPage.displayMode = requestDesktop ? 1 : 2;
            puffinPage.pageObservers.addObserver(this);
            this.puffinPage.pageLifecycleObservers.addObserver(this);

            ((MultiTabActivity) host).addPageView(puffinPage);
        }
        if (url.startsWith("about:startpage")) {
            ChestnutPageTab startPage = (ChestnutPageTab) getStartPageView();
            startPage.loadUrl(url);
            setActiveView(startPage);
        } else {
            setActiveView(puffinPage);
        }
    }

    /**
     * Deactivates the old view before activating the new one with the tab's own isActive flag;
     * passing the current view does nothing, and a different view must not be null.
     */
    public final void setActiveView(TabHost newView) {
        if (newView != activeView) {
            if (activeView != null) {
                activeView.setActive(false);
            }
            activeView = newView;
            activeView.setActive(isActive);
        }
    }

    /**
     * Crops the screenshot on the io scheduler, soft-caches and saves the result and posts a
     * TabThumbnail, then on the main thread completes the subscriber parked under requestId. The
     * screenshot is recycled here, so callers must not use it afterwards.
     */
    public final void storeThumbnail(int requestId, final Bitmap screenshot) {
        Callable<Bitmap> bitmapTask = new Callable<Bitmap>() {
            @Override
            public final Bitmap call() {
                Bitmap resultBmp = null;
                if (screenshot != null) {
                    // Crops the screenshot to the thumbnail's aspect ratio.
                    int srcWidth = screenshot.getWidth(), srcHeight = screenshot.getHeight();
                    // Cross-multiplying compares aspect ratios without division. A 2000x1000
                    // screenshot for a 1000x1000 thumbnail is wider, so srcWidth becomes
                    // 1000*1000/1000 = 1000; a 1080x2000 screenshot for 1080x1500 keeps its width
                    // and srcHeight becomes 1500. The crop always starts at the top-left corner.
                    if (srcWidth * thumbnailHeight > srcHeight * thumbnailWidth) {
                        srcWidth = Math.max(srcHeight * thumbnailWidth / thumbnailHeight, 1);
                    } else {
                        srcHeight = Math.max(srcWidth * thumbnailHeight / thumbnailWidth, 1);
                    }
                    resultBmp = Bitmap.createBitmap(screenshot, 0, 0, srcWidth, srcHeight);
                    screenshot.recycle();
                }

                return resultBmp;
            }
        };
        CallableSource callableSource = new CallableSource<>(bitmapTask);
        BitmapHolder scaled = new BitmapHolder<>(callableSource).subscribeOn(Schedulers.io());
        // Runs before the switch to the main thread; a null bitmap is passed through without
        // caching or posting.
        Mapper cacheThumbnail = new Mapper() {
            @Override
            public final Object apply(Object o) {
                Bitmap bitmap = (Bitmap) o;
                if (bitmap != null) {
                    thumbnailRef = new SoftReference<>(bitmap);
                    ThumbnailCache.Holder.INSTANCE.saveThumbnail(tabId, incognito, bitmap);
                    eventBus.post(new TabThumbnail(Tab.this, bitmap));
                }
                return bitmap;
            }
        };
        MapSource mapSource = new MapSource<>(scaled, cacheThumbnail);
        new BitmapHolder<>(mapSource)
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultConsumer() {
                    @Override
                    public final void accept(Object o) {
                        Bitmap bitmap = (Bitmap) o;
                        // No callback means the request already failed or timed out and was
                        // removed, so the late thumbnail is cached but delivered to nobody.
                        Subscriber callback = (Subscriber) pendingCallbacks.get(requestId);
                        if (callback != null) {
                            pendingCallbacks.remove(requestId);
                            callback.onNext(bitmap);
                        }
                    }
                }, RxFunctions.ErrorThrowingConsumer.INSTANCE);
    }

    /**
     * Each subscription registers its subscriber by hashCode and asks the active view for a
     * screenshot with that id; the image comes back through storeThumbnail with the same id. With
     * no active view the subscriber gets a NullPointerException at once.
     */
    public final BitmapHolder<Bitmap> takeScreenshot() {
        final ArrayList<Integer> requestIds = new ArrayList<>(1);
        EventStream.Source<Bitmap> onSubscribe = new EventStream.Source() {
            @Override
            public final void accept(Object o) {
                Subscriber subscriber = (Subscriber) o;
                if (activeView == null) {
                    subscriber.onError(new NullPointerException());
                } else {
                    Integer requestId = subscriber.hashCode();
                    requestIds.add(requestId);
                    pendingCallbacks.put(subscriber.hashCode(), subscriber);
                    puffinPage.contentView.getSize();
                    activeView.requestScreenshot(subscriber.hashCode());
                }
            }
        };
        // An installed hook may wrap the subscription source.
        Mapper hook = RxJavaPlugins.createHook;
        EventStream.Source source = hook != null ? (EventStream.Source) hook.apply(onSubscribe) : onSubscribe;
        TimeUnit unit = TimeUnit.SECONDS;
        ExecutorHolder scheduler = Schedulers.getInstance().computation;
        TimeoutFallback timeoutSource = new TimeoutFallback();
        FallbackSource fallbackSource = new FallbackSource(timeoutSource);
        BitmapHolder fallback = new BitmapHolder<>(fallbackSource);
        // If no result arrives within 5 seconds on the computation scheduler, the subscription
        // switches to the fallback source.
        TimeoutOperator timeout = new TimeoutOperator<>(source, 5L, unit, scheduler, fallback.onSubscribe);
        BitmapHolder timed = new BitmapHolder<>(timeout);
        // On error the oldest recorded request id is dropped from pendingCallbacks so a later
        // thumbnail does not complete a subscriber that already failed; the stream then yields
        // null.
        Mapper onFailure = new Mapper() {
            @Override
            public final Object apply(Object o) {
                if (!requestIds.isEmpty()) {
                    Integer requestId = requestIds.remove(0);
                    pendingCallbacks.remove(requestId);
                }
                return null;
            }
        };
        ErrorReturnSource errorReturn = new ErrorReturnSource<>(timed.onSubscribe, onFailure);
        return new BitmapHolder<>(errorReturn).observeOn(MainThreadScheduler.get());
    }

    /**
     * The first activation builds the views through ensureActive; each activation refreshes
     * timestamp and re-adds the shown view to the activity.
     */
    public final void setActive(boolean active) {
        isActive = active;
        if (active) {
            if (activeView == null) {
                ensureActive();
            }
            timestamp = System.currentTimeMillis();
            activeView.setActive(true);

            ((MultiTabActivity) host).addPageView(activeView);
        } else if (activeView != null) {
            activeView.setActive(false);
        }
    }

    /**
     * Only an existing page is changed, and only when the new mode differs; since mode is always 1
     * or 2, the second test always holds.
     */
    public final void setDesktopMode(boolean enabled) {
        Objects.toString(puffinPage);
        requestDesktop = enabled;
        PuffinPage page = puffinPage;
        if (page != null) {
            page.toString();
            int mode = enabled ? 1 : 2;
            int currentMode = page.displayMode;
            if (mode != currentMode && (mode != 0 || currentMode != 2)) {
                page.browserClient.getMobileBrowserSettingNativeCallback();
                page.displayMode = mode;
                page.nsbm(mode);
            }
        }
    }

    /**
     * True only when the index lies inside the list and is not its last entry. With 3 URLs, index
     * 1 gives true, index 2 gives false, and -1 gives false.
     */
    public final boolean hasForwardHistory() {
        int nextIndex = navHistory.mCurrentIndex;
        return nextIndex < navHistory.mUrl.length - 1 &&
                nextIndex >= 0;
    }

    /**
     * Matches goBack's two paths: an in-page back step on the start page view, or any history
     * entry before the current one.
     */
    public final boolean canGoBack() {
        return (activeView != null && activeView == tabView && tabView.canNavigateBackInPage()) ||
                navHistory.mCurrentIndex > 0;
    }

    /**
     * With destroy the page is destroyed and cleared; without it the page is kept but trimmed, and
     * activeView survives only if it was that page. The start page view is released and cleared in
     * both cases.
     */
    public final void release(boolean destroy) {
        PuffinPage page = puffinPage;
        if (activeView != page || destroy) {
            activeView = null;
        }
        if (page != null) {
            // Destroy the page if it's needed.
            if (destroy) {
                puffinPage = null;
                page.destroy();
            } else {
                page.nativeTrimMemory();
            }
        }
        if (tabView != null) {
            tabView.release();
            tabView = null;
        }
    }

    @Override
    public final void onWillClose() {
        if (puffinPage != null) {
            for (TabObserver observer : tabObservers) {
                observer.onTabDetached(this);
            }
        }
    }

    @Override
    public final void onWillDeactivate() {
        // Forwarded to observers as onLoadStarted.
        for (TabObserver observer : tabObservers) {
            observer.onLoadStarted();
        }
    }

    @Override
    public final void onActivated() {
        for (TabObserver observer : tabObservers) {
            observer.onTabSelected(this);
        }
    }

    @Override
    public final void onOpenInNewTab(String newUrl) {
        for (TabObserver observer : tabObservers) {
            observer.onUrlNotified(newUrl);
        }
    }

    /**
     * Falls back to "untitled" for web pages and to the start page string for "about:startpage";
     * academy builds use the application's label instead and fall back to the start page string if
     * it cannot be read.
     */
    public String getTitle() {
        if (!StringUtils.isEmpty(title)) {
            return title;
        }

        int strId;

        if (url.startsWith("about:startpage")) {
            if (LemonUtilities.isAcademy()) {
                try {
                    strId = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).labelRes;
                } catch (Exception e) {
                    strId = R.string.startpage;
                }
            } else {
                strId = R.string.startpage;
            }
        } else {
            strId = R.string.untitled;
        }
        return context.getString(strId);
    }

    @Override
    public final void onIconLinks(IconLink[] icons){
        float scale = context.getResources().getDisplayMetrics().density;
        IconLink icon = IconLink.findBestMatchedIcon(icons, IconLink.DESIRED_SHORTCUT_SIZE, scale);
        shortcutUrl = (icon != null) ? icon.url : null;
    }

    /**
     * loadUrl then switches view kind when needed, so a page navigating to "about:startpage"
     * brings up the start page view.
     */
    @Override
    public final void onUrlChanged(PuffinPage puffinPage, String url) {
        this.url = url;

        loadUrl(url);
        for (TabListener l : listeners) {
            l.onNavigated();
        }
    }

    @Override
    public final void onTitleChanged(PuffinPage puffinPage, String title) {
        this.title = title;

        eventBus.post(new TabEvent(this));
        for (TabListener l : listeners) {
            l.onTitleChanged();
        }
    }

    @Override
    public final void onFaviconUrl(PuffinPage puffinPage, String iconUrl) {
        if (iconUrl != null && !iconUrl.isEmpty()) {
            previewBitmap = null;
            previewUrl = iconUrl;
        }
    }

    @Override
    public final void onNavigationHistoryUpdated(NavigationHistoryInfo navHistory) {
        this.navHistory = navHistory;
        Objects.toString(navHistory);

        eventBus.post(new TabReference(this));
    }

    @Override
    public final void onNewNavigation(PuffinPage puffinPage, String url) {
    }

    @Override
    public final void onIcon(PuffinPage puffinPage, Bitmap preview) {
        previewBitmap = preview;
    }

    @Override
    public final String toString() {
        String view = activeView != null ? activeView.toString() : "null";
        return String.format(Locale.ENGLISH, "Tab - tabId[%d] timestamp[%d] title[%s] url[%s] activeView[%s]",
                Integer.valueOf(tabId), Long.valueOf(timestamp), title, url, view);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabId);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(previewUrl);
        dest.writeParcelable(navHistory, flags);
        dest.writeByte((byte) (requestDesktop ? 1 : 0));
        dest.writeLong(timestamp);
    }

    /**
     * parcelVersion decides whether timestamp is read; below 5 the restored tab keeps its
     * construction time.
     */
    public static final class TabCreator implements Creator {
        public final int parcelVersion;

        public TabCreator(int parcelVersion) {
            this.parcelVersion = parcelVersion;
        }

        @Override
        public final Tab createFromParcel(Parcel in) {
            // Restored tabs always start as non-incognito with a fresh timestamp and tabId that
            // the parcel values then overwrite.
            Tab t = new Tab(false);
            // Skips the leading string entry.
            in.readString();

            t.tabId = in.readInt();
            t.url = in.readString();
            // A missing URL becomes "" so startsWith checks in ensureActive and getTitle do not
            // fail.
            t.url = t.url != null ? t.url : "";
            t.title = in.readString();
            t.previewUrl = in.readString();
            t.navHistory = in.readParcelable(NavigationHistoryInfo.class.getClassLoader());
            t.requestDesktop = (in.readByte() != 0);

            if (parcelVersion >= 5){
                t.timestamp = in.readLong();
            }
            return t;
        }

        @Override
        public final Tab[] newArray(int size) {
            return new Tab[size];
        }
    }

    /**
     * Implemented by views that follow title changes and navigations of a single tab.
     */
    public interface TabListener {
        void onTitleChanged();
        void onNavigated();
    }

    /**
     * Receives the page lifecycle events that Tab forwards under these names.
     */
    public interface TabObserver {
        void onTabSelected(Tab tab);
        void onLoadStarted();
        void onUrlNotified(String url);
        void onTabDetached(Tab tab);
    }
}
