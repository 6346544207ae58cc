// Stand-in for the native half of Chromium's GCMDriver: push messages the app hands to the
// engine are kept in the engine's log; the stand-in runs no service workers.
package com.fenvoro.standin;

import org.chromium.components.gcm_driver.GCMDriver;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GCMDriver.class, isInAndroidSdk = false)
public class ShadowGCMDriver {
    @Implementation
    protected static void nativeOnMessageReceived(String senderId, String collapseKey,
            String[] dataKeysAndValues) {
        StandInEngine.instance.record("pushMessage", senderId, collapseKey, dataKeysAndValues);
    }
}
