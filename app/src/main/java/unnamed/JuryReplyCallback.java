/*
 * A Callback whose onResult does nothing.
 */
package unnamed;

import org.chromium.base.Callback;

/**
 * The rating reply needs no answer; the server's response is dropped.
 */
public final class JuryReplyCallback implements Callback {
    @Override
    public final void onResult(Object result) {
    }
}
