/*
 * A Handler callback that runs ApiCallEnvelope payloads on the looper's thread. It returns false
 * for other message codes, so the Handler's own handleMessage can take them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the calls queued through API clients on its handler's thread (message 4).
 */
public final class ApiManager implements Handler.Callback {
    /**
     * A thread-safe counter that starts at zero.
     */
    public final AtomicInteger clientCounter = new AtomicInteger(0);
    public final Handler handler;

    public ApiManager(Looper looper) {
        this.handler = new Handler(looper, this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only code 4 is claimed; its obj must be an ApiCallEnvelope, or the cast throws.
        if (message.what != 4) {
            return false;
        }
        ((ApiCallEnvelope) message.obj).call.run();
        return true;
    }
}
