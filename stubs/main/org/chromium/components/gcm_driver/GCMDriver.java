// Stand-in for Chromium's org.chromium.components.gcm_driver.GCMDriver: push messages are queued
// for the engine, which takes them in arrival order.
package org.chromium.components.gcm_driver;

import java.util.ArrayDeque;

public class GCMDriver {
    private static final ArrayDeque<GCMMessage> sPendingMessages = new ArrayDeque<>();

    public static void dispatchMessage(GCMMessage message) {
        sPendingMessages.add(message);
    }
}
