/*
 * Adapts the platform MediaBrowserService to a compat service. The constructor takes the compat
 * service as its base context, and onGetRoot and onLoadChildren forward to impl.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * The platform media browser service of a MediaBrowserServiceCompat, answering through impl.
 */
public class MediaServiceBase extends MediaBrowserService {
    public final MediaServiceImpl impl;

    public MediaServiceBase(MediaBrowserServiceCompat service, MediaServiceImpl impl) {
        // attachBaseContext routes this service's Context calls to the compat service.
        attachBaseContext(service);
        this.impl = impl;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return impl.onGetRoot(clientPackageName, clientUid, rootHints);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        // The platform result is wrapped in a ResultAdapter, so impl answers without handling the
        // platform Result type.
        impl.loadChildren(parentId, new ResultAdapter<>(result));
    }
}
