// Stand-in for com.google.android.gms.common.api.PendingResult (Play services: a result still to
// come).
package com.google.android.gms.common.api;

public abstract class PendingResult {
    public interface StatusListener {
        void onComplete(Status status);
    }
}
