/*
 * Returns the string array for key that the shared BrowserClient instance gives through qpd.
 */
package com.fenvoro.app;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Values the server hands the app at start-up (pivot data), such as the tabs to open first.
 */
public final class StartupParams {
    public static String[] getStringArray(String key) {
        return BrowserClient.sInstance.qpd(key);
    }
}
