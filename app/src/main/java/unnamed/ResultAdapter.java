/*
 * Wraps a MediaBrowserService.Result so callers work through this type; sendResult and detach each
 * forward directly to the wrapped result.
 */
package unnamed;

import android.service.media.MediaBrowserService;

public final class ResultAdapter<T> {
    public final MediaBrowserService.Result<T> result;

    public ResultAdapter(MediaBrowserService.Result<T> result) {
        this.result = result;
    }

    public void sendResult(T value) {
        result.sendResult(value);
    }

    public void detach() {
        result.detach();
    }
}
