/*
 * Lets a thread block on an asynchronous favicon callback: it waits on the latch and reads result
 * once the latch opens.
 */
package unnamed;

import com.fenvoro.app.AddShortcutFragment;
import com.fenvoro.lemonade.BrowserClient;

import java.util.concurrent.CountDownLatch;

/**
 * A favicon fetch that a thread waits for: the engine's answer (status, and the saved file's path)
 * goes into result and releases the latch.
 */
public final class FaviconRequest implements BrowserClient.FaviconCallback {
    public final AddShortcutFragment.ShortcutHelper.IconResult result;
    public final CountDownLatch latch;

    public FaviconRequest(AddShortcutFragment.ShortcutHelper.IconResult result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    @Override
    public final void onFaviconReceived(int status, String data) {
        result.status = status;
        result.path = data;
        // countDown comes after both writes, so a thread returning from await sees the status and
        // the path.
        latch.countDown();
    }
}
