/*
 * Routes platform MediaBrowserService item loads to a compat MediaServiceImpl, wrapping the
 * platform Result in a ResultAdapter so the implementation can answer through it.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

public class MediaBrowserServiceApi extends MediaServiceBase
{
    public MediaBrowserServiceApi(final MediaBrowserServiceCompat mediaBrowserServiceCompat, final MediaServiceImpl impl) {
        super(mediaBrowserServiceCompat, impl);
    }

    @Override
    public final void onLoadItem(final String itemId, final MediaBrowserService.Result<MediaBrowser.MediaItem> result) {
        ((MediaServiceImpl) this.impl).loadItem(itemId, new ResultAdapter<>(result));
    }
}
