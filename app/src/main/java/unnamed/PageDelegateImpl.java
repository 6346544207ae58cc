/*
 * Single listener and host object for every page of one MultiTabActivity. Page callbacks either go
 * straight to the activity (unknown schemes, fullscreen exit, download prompts) or are posted as
 * events on the activity's ObserverRegistry (progress, find results). Finished loads are written
 * to history and visit counts on background threads. The resumed flag records whether the pages
 * are uncovered.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.URLUtil;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;

/**
 * The activity side of every page of a MultiTabActivity. It is enabled (resumed) while no
 * fragment or dialog covers the pages, hands unknown schemes to other apps and forwards progress
 * and find results to the activity's views.
 */
public final class PageDelegateImpl implements PageDelegate, PuffinPage.PageHost,
        PuffinPage.PageEventListener, PuffinPage.LoadingStateListener,
        PuffinPage.FullscreenListener, PuffinPage.FindInPageListener,
        PuffinPage.PageScrollListener, PuffinPage.DownloadPromptListener {
    public final MultiTabActivity activity;
    public UploadDialogHelper dialogs;
    // Nothing covers the pages when the activity starts.
    public boolean resumed = true;

    public PageDelegateImpl(MultiTabActivity activity) {
        this.activity = activity;
    }

    /** Once nothing covers the pages, the dialogs that the shown page asked for meanwhile come up. */
    public final void setEnabled(boolean enabled) {
        resumed = enabled;
        PuffinPage page = activity.tabManager.getCurrentPuffinPage();
        // This runs on every call, for true and for false, and does nothing when there is no
        // current page.
        if (page != null) page.showPendingDialogs();
    }

    public final void releaseWakeLock(PuffinPage page, String tag) {
        activity.getWindowHelper().postTrace(false, page, tag);
    }

    @Override
    public final void onUnknownScheme(PuffinPage page, String url) {
        activity.startExternalUrl(page, url);
    }

    @Override
    public final void onLoadingStateChanged(PuffinPage page, boolean isLoading) {
        // A finished load is a visit: it goes into the history and the visit counts, except in
        // incognito and for the start page.
        if (!isLoading && !page.incognito && !StartPageSettings.isStartPageUrl(page.currentUrl)) {
            // Both writes run on the io scheduler and are subscribed with no callbacks, so their
            // results and errors are not handled here.
            TabResult.create(new CallableSubscriber(new HistoryUpdater(page.currentUrl, page.pageTitle))).subscribeOn(Schedulers.io()).subscribe();
            TabResult.create(new BookmarkSaver(AppData.bookmarks.store, page.currentUrl, null, true, page.pageTitle)).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    @Override
    public final void onProgress(int progress, PuffinPage page) {
        // Progress goes out as an event, so any view that listens can update without this class
        // knowing it.
        ObserverRegistry.getInstance(activity).post(new ProgressChangedEvent(page, progress));
    }

    @Override
    public final void onMatchCount(int count) {
        // Find results share one event type: kind 1 carries the match count, kind 2 the selected
        // position.
        ObserverRegistry.getInstance(activity).post(
                new FindResultEvent(1, count));
    }

    @Override
    public final void onSelection(int position) {
        ObserverRegistry.getInstance(activity).post(
                new FindResultEvent(2, position));
    }

    /**
     * These callbacks are required by the page interfaces; this delegate takes no action on them.
     */
    @Override
    public final void onNewNavigation(PuffinPage page, String url) {
    }

    @Override
    public final void onTitleChanged(PuffinPage page, String title) {
    }

    @Override
    public final void onIconLinks(IconLink[] iconLinks) {
    }

    @Override
    public final void onUrlChanged(PuffinPage page, String url) {
    }

    @Override
    public final void onFaviconUrl(PuffinPage page, String faviconUrl) {
    }

    @Override
    public final void onIcon(PuffinPage page, Bitmap icon) {
    }

    @Override
    public final void onNavigationHistoryUpdated(NavigationHistoryInfo info) {
    }

    @Override
    public final void onEnterFullscreen(int orientation) {
    }

    /** The page has left fullscreen, so the window leaves it too. */
    @Override
    public final void onExitFullscreen() {
        activity.exitFullscreen();
    }

    @Override
    public final void onExitFullscreenMode() {
    }

    @Override
    public final void onScrollEnd() {
    }

    @Override
    public final void onScrollUpNotHandled() {
    }

    @Override
    public final void onScrollStart() {
    }

    @Override
    public final void onShowDownloadPrompt(PuffinPage page, String url, String userAgent,
            String contentDisposition, String size, String mimeType, String cookie, long reference,
            String requestHeaders, int requestMethod) {
        // The reference number becomes the request's string id, and the file name is guessed from
        // the URL, content disposition and MIME type.
        DownloadPrompt.show(activity, page, new DownloadRequest(String.valueOf(reference), url,
                URLUtil.guessFileName(url, contentDisposition, mimeType), -1L, mimeType, cookie, userAgent, 2));
    }
}
