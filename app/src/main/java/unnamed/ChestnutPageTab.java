/*
 * Tab host that shows one page of a content view shared by the tabs of an activity, with the view
 * cached per activity in a static map. Each tab has its own page id and registers on the view's
 * event bus, so both subscriber methods must filter messages by page id. loadUrl picks a page URL
 * from the path and remembers it. setActive and reload load that URL again whenever the shared
 * view is serving another tab's page. Screenshots return through the bus to the tab listener, and
 * release is the only shown place that unregisters from the bus.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.TabHost;
import com.fenvoro.tab.Tab;

import java.lang.ref.Reference;

import org.greenrobot.eventbus.Subscribe;

public final class ChestnutPageTab implements TabHost {

    public final ChestnutContentView contentView;
    public final int pageId;
    public final boolean isBackground;
    /**
     * Stays null until loadUrl or a did-load event sets it; setActive and reload pass it to
     * loadPage as it stands.
     */
    public String currentUrl = null;
    public TabHost.TabListener tabListener = null;

    public static final KeyedMap<Context, ChestnutContentView> contentViewByActivity = new KeyedMap<>();

    public ChestnutPageTab(MultiTabActivity activity, int pageId, boolean isBackground) {
        this.pageId = pageId;
        this.isBackground = isBackground;

        // One content view is shared by all tabs of an activity
        KeyedMap<Context, ChestnutContentView> cache = contentViewByActivity;
        ChestnutContentView contentView = cache.getOrDefault(activity, null);
        if (contentView == null) {
            // The first tab of an activity creates the view; later tabs of that activity find it
            // in the map.
            contentView = activity.createContentView();
            cache.put(activity, contentView);
        }
        this.contentView = contentView;

        contentView.bus.register(this);
    }

    @Override
    public void loadUrl(String path) {
        String locale = AppData.preferences.getColorTheme().id;
        String url;

        if (path.indexOf("/download") > 0) {
            url = ChestnutClient.instance.getDownloadPageValue(locale, isBackground);
            // Only the download and reading list URLs have hideTab=1 rewritten to hideTab=0; the
            // other two keep the value returned by the client.
            url = url.replace("hideTab=1", "hideTab=0");
        } else if (path.indexOf("/news_feed") > 0) {
            url = ChestnutClient.instance.getMostVisitedPageValue(locale, isBackground);
            url = url + "&newsFeedOnly=1";
        } else if (path.indexOf("/reading_list") > 0) {
            url = ChestnutClient.instance.getBookmarkPageValue(locale, isBackground);
            url = url + "&readingList=1";
            url = url.replace("hideTab=1", "hideTab=0");
        } else {
            url = ChestnutClient.instance.getStoragePageValue(locale, isBackground);
        }
        // Remembered so reload and setActive can bring this page back after the shared view has
        // served another tab.
        currentUrl = url;

        contentView.loadPage(pageId, url);
    }

    @Override
    public void requestScreenshot(int requestId) {
        // Only capture while the shared view is serving this tab's page
        if (pageId == contentView.getServedPageId()) {
            contentView.setDrawingCacheEnabled(true);
            Bitmap bitmap = contentView.getDrawingCache(true);
            if (bitmap != null) {
                // The copy is a separate bitmap, so it stays usable after the drawing cache is
                // disabled and destroyed below; it stays null when no cache was available.
                bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            }
            contentView.setDrawingCacheEnabled(false);
            contentView.destroyDrawingCache();

            // Tagged with the view's pageId field and posted on the shared bus, where
            // onChestnutContentViewDidTakeScreenshot of the tab with that id picks it up.
            ScreenshotTakenEvent s = new ScreenshotTakenEvent(bitmap, contentView.pageId, requestId);
            contentView.bus.post(s);
        }
    }

    @Override
    public void reload() {
        // When another tab's page is showing, reloading the view would refresh that page, so this
        // tab's stored URL is loaded instead.
        if (pageId != contentView.getServedPageId()) {
            contentView.loadPage(pageId, currentUrl);
        } else {
            contentView.reload();
        }
    }

    @Override
    public void setActive(boolean active) {
        int pageId = this.pageId;

        if (active && pageId != contentView.getServedPageId()) {
            contentView.loadPage(pageId, currentUrl);
        }

        ObserverRegistry busRegistry = contentView.busRegistry;
        if (active) {
            // The view's pageId marks which tab currently owns it; the deactivation branch checks
            // it so a tab that lost the view does not hide the page of the tab that took it over.
            contentView.pageId = pageId;
            contentView.setActivated(true);
            if (contentView.allowRequestFocus)
                contentView.requestFocus();
            contentView.setVisibility(View.VISIBLE);
            busRegistry.post(new ActivationChangedEvent(true));
        } else {
            if (contentView.pageId == pageId) {
                contentView.setActivated(false);
                contentView.setVisibility(View.GONE);
                busRegistry.post(new ActivationChangedEvent(false));
            }
        }
    }

    public void release() {
        setActive(false);

        // The shared content view is kept for re-use; only detach this tab from it.
        ChestnutContentView contentView = this.contentView;
        // -1 clears the ownership mark only if this tab still held it, leaving another tab's claim
        // intact.
        if (contentView.pageId == pageId)
            contentView.pageId = -1;
        // After this the shared bus no longer delivers load or screenshot events to this tab.
        contentView.bus.unregister(this);
    }

    @Override
    public void setFocusAllowed(boolean allow) {
        contentView.setAllowRequestFocus(allow);
    }

    @Override
    public void requestFocus() {
        contentView.requestFocus();
    }

    public boolean canNavigateBackInPage() {
        if (contentView.canGoBack()) {
            // Example: a fragment "a/b/c" splits into 3 parts and keeps back inside the page,
            // while "a/b" gives 2 parts and the method returns false.
            Uri uri = Uri.parse(contentView.getUrl());
            // Back stays inside the page while the fragment route is deeper than one level
            if (uri.getFragment() != null && uri.getFragment().split("/").length > 2)
                return true;
        }
        return false;
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Subscribe
    public void onChestnutContentViewDidLoad(IdNamePair message) {
        // Every tab of the activity is registered on the same bus, so messages for other page ids
        // are ignored.
        if (message.id != pageId) return;

        // The message's name carries the URL the view reports as loaded.
        currentUrl = message.name;

        TabHost.TabListener tabListener = this.tabListener;
        if (tabListener != null) {
            Tab tab = (Tab) tabListener;
            // The tab's url is only overwritten while its active view is not its tabView.
            if (tab.activeView != tab.tabView)
                tab.url = currentUrl;
        }
    }

    @Subscribe
    public void onChestnutContentViewDidTakeScreenshot(ScreenshotTakenEvent message) {
        if (message.pageId != pageId) return;

        TabHost.TabListener tabListener = this.tabListener;
        Reference<Bitmap> bitmap = message.bitmapRef;
        // With no listener to take the bitmap, it is recycled here so its pixel memory is freed;
        // the reference may already return null.
        if (tabListener != null) {
            ((Tab) tabListener).storeThumbnail(message.requestId, bitmap.get());
        } else {
            if (bitmap.get() != null)
                bitmap.get().recycle();
        }
    }
}
