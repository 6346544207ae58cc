/*
 * Does nothing until its task is removed. It then clears downloads through AppLifecycleController
 * and stops itself.
 */
package com.fenvoro.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppLifecycleController;

/**
 * Started while an activity is resumed so that the app hears when the user swipes its task away;
 * the download notifications are then cleared as they are when the last activity goes.
 */
public final class TaskRemovalMonitorService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        // The service is meant to be started, not bound, so binding is refused.
        return null;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        AppLifecycleController.instance.cleanupDownloads();
        // Stops itself after the cleanup so the service ends along with the task.
        stopSelf();
    }
}
