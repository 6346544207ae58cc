// Stand-in for Play services' com.google.android.gms.gcm.GcmListenerService (not served by any
// registry): a plain Service that hands each received push message to onMessageReceived.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent != null ? intent.getExtras() : null;
        if (data != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            String from = data.getString("from");
            data.remove("from");
            // Runs on the main thread, unlike Play services, which calls onMessageReceived on a
            // background thread.
            onMessageReceived(from, data);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
