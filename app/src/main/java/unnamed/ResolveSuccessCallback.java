/*
 * onResult passes the reply to the static BrowserClient.replyWebMessage, together with the client
 * and the native handle kept from construction; the handle goes first in that call.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;

import org.chromium.base.Callback;

/**
 * Sends the reply of an asynchronous web message back to the engine.
 */
public final class ResolveSuccessCallback implements Callback<String> {
    public final BrowserClient client;
    public final long nativeCallback;

    public ResolveSuccessCallback(BrowserClient client, long nativeCallback) {
        this.client = client;
        this.nativeCallback = nativeCallback;
    }

    @Override
    public final void onResult(String reply) {
        BrowserClient.replyWebMessage(nativeCallback, client, reply);
    }
}
