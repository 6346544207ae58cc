// Stand-in for Chromium's org.chromium.base.Callback (browser engine Java side).
package org.chromium.base;

public interface Callback<T> {
    void onResult(T result);

    default Runnable bind(T result) {
        return () -> onResult(result);
    }
}
