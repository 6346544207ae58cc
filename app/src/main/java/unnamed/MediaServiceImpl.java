package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import java.util.List;

/**
 * The media browser service behind the platform service: its root, children and items.
 */
public interface MediaServiceImpl {
    MediaBrowserService.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

    void loadChildren(String parentId, ResultAdapter<List<MediaBrowser.MediaItem>> result);

    void loadItem(String itemId, ResultAdapter<MediaBrowser.MediaItem> result);
}
