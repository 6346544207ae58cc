/*
 * A callback bound to a client and a native callback handle. On failure it passes the exception
 * and that handle to BrowserClient.failNativeRequest.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;

import org.chromium.base.Callback;

/**
 * Sends the failure of an asynchronous web message back to the engine.
 */
public final class ResolveFailureCallback implements Callback<Exception> {
    public final BrowserClient client;
    /**
     * An opaque handle, held as a long and passed through unchanged.
     */
    public final long nativeCallback;

    public ResolveFailureCallback(BrowserClient client, long nativeCallback) {
        this.client = client;
        this.nativeCallback = nativeCallback;
    }

    @Override
    public final void onResult(Exception e) {
        BrowserClient.failNativeRequest(client, nativeCallback, e);
    }
}
