// Stand-in for Chromium's org.chromium.base.Promise (browser engine Java side): a value that
// arrives later; callbacks given to then() run once it is fulfilled.
package org.chromium.base;

import java.util.ArrayList;

public class Promise<T> {
    private final ArrayList<Callback<T>> mFulfillCallbacks = new ArrayList<>();
    private boolean mFulfilled;
    private T mResult;

    /**
     * onReject is never stored or called here, unlike Chromium, where reject() runs it.
     */
    public void then(Callback<T> onFulfill, Callback<Exception> onReject) {
        if (mFulfilled) {
            onFulfill.onResult(mResult);
        } else {
            mFulfillCallbacks.add(onFulfill);
        }
    }

    public void fulfill(T result) {
        if (mFulfilled) throw new IllegalStateException("Promise already fulfilled");
        mFulfilled = true;
        mResult = result;
        for (Callback<T> callback : mFulfillCallbacks) callback.onResult(result);
        mFulfillCallbacks.clear();
    }
}
