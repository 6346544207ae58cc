package com.fenvoro.app;

import unnamed.ActivityLifecycleTracker;
import unnamed.BillingEvents;

public class PuffinApplication extends LemonApplication {
    @Override
    public final void onCreate() {
        // Runs once per process, after the base setup: enables billing events and registers
        // activity tracking.
        super.onCreate();
        BillingEvents.enabled = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }
}
