/*
 * Handles an incoming GCM push on the UI thread. It sets the lifecycle controller's mSuspended
 * flag, calls initBrowser with an empty intent and schedules an immediate state update. It then
 * passes the parsed message to GCMDriver. Afterwards it clears the flag, schedules another state
 * update after 10000 ms and stops the service.
 */
package com.fenvoro.gcm;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import org.chromium.base.ThreadUtils;
import org.chromium.components.gcm_driver.GCMDriver;
import org.chromium.components.gcm_driver.GCMMessage;

import unnamed.AppLifecycleController;

public class PuffinGcmListenerService extends GcmListenerService {
    public static final int NONE = 0;

    @Override
    public final void onMessageReceived(final String from, final Bundle data) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCMMessage gCMMessage;
                AppLifecycleController itsy = AppLifecycleController.instance;
                itsy.mSuspended = true;
                itsy.initBrowser(new Intent());
                itsy.scheduleStateUpdate(0L);
                // A payload that GCMMessage rejects with IllegalArgumentException is dropped
                // without being dispatched, but the suspend-and-resume steps around it still run.
                try {
                    gCMMessage = new GCMMessage(from, data);
                } catch (IllegalArgumentException e) {
                    gCMMessage = null;
                }
                if (gCMMessage != null) {
                    GCMDriver.dispatchMessage(gCMMessage);
                }
                AppLifecycleController itsy2 = AppLifecycleController.instance;
                itsy2.mSuspended = false;
                itsy2.scheduleStateUpdate(10000L);
                // stopSelf is reached only after dispatchMessage has returned on the UI thread, so
                // the service stays alive for the whole dispatch.
                PuffinGcmListenerService.this.stopSelf();
            }
        });
    }
}
