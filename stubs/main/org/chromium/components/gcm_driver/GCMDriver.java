// Stand-in for Chromium's org.chromium.components.gcm_driver.GCMDriver: hands push messages to
// the engine, which wakes the site's service worker.
package org.chromium.components.gcm_driver;

public class GCMDriver {
    public static void dispatchMessage(GCMMessage message) {
        // Calls native with no GCMDriver instance; Chromium's dispatchMessage throws when no
        // instance was created.
        nativeOnMessageReceived(message.getSenderId(), message.getCollapseKey(),
                message.getDataKeysAndValuesArray());
    }

    private static native void nativeOnMessageReceived(String senderId, String collapseKey,
            String[] dataKeysAndValues);
}
