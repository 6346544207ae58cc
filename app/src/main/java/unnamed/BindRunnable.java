/*
 * A Runnable that passes a result fixed at construction to a Chromium Callback each time it runs,
 * so the delivery can be posted to any executor or thread.
 */
package unnamed;

import org.chromium.base.Callback;

/**
 * Runs a callback with a result bound in advance.
 */
public final class BindRunnable<T> implements Runnable {
    public final Callback<T> callback;
    public final int kind;
    public final T result;

    public BindRunnable(Callback<T> callback, int kind, T result) {
        this.callback = callback;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.onResult(result);
    }
}
