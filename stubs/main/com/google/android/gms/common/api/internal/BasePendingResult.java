// Stand-in for com.google.android.gms.common.api.internal.BasePendingResult (Play services: a
// pending result set once). The obfuscated members keep the names its callers use: b is the
// latch released when the result is set, g marks the result consumed, i asks for the result only
// if not cancelled, and f() takes the result.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;

import unnamed.ApiResult;

public abstract class BasePendingResult<R extends ApiResult> extends PendingResult {
    public static final ThreadLocal<Boolean> j = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

    public final CountDownLatch b = new CountDownLatch(1);
    public final Object lock = new Object();
    public boolean g;
    public boolean i;
    public R result;

    public abstract R createFailedResult(Status status);

    public final boolean isReady() {
        return b.getCount() == 0;
    }

    /**
     * Unlike Play services, which throws IllegalStateException on a second result, a second result
     * is dropped here, and no listeners or callbacks are notified.
     */
    public final void setResult(R result) {
        synchronized (lock) {
            if (isReady()) {
                return;
            }
            this.result = result;
            b.countDown();
        }
    }

    public final void forceFailureUnlessReady(Status status) {
        synchronized (lock) {
            if (!isReady()) {
                setResult(createFailedResult(status));
            }
        }
    }

    public final R f() {
        synchronized (lock) {
            if (g) {
                throw new IllegalStateException("Result has already been consumed.");
            }
            if (!isReady()) {
                throw new IllegalStateException("Result is not ready.");
            }
            g = true;
            return result;
        }
    }
}
