/*
 * At process start, after the base application setup, turns on billing events, creates a
 * SessionTracker and registers an activity lifecycle tracker.
 */
package com.fenvoro.app;

import unnamed.ActivityLifecycleTracker;
import unnamed.BillingEvents;
import unnamed.SessionTracker;

public class PuffinApplication extends LemonApplication {
    @Override
    public final void onCreate() {
        super.onCreate();
        BillingEvents.enabled = true;
        new SessionTracker();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }
}
