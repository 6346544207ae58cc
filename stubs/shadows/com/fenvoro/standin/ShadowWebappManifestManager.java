// Stand-in for the native half of com.fenvoro.lemonade.webapp.WebappManifestManager: the
// stand-in reads no web app manifests, so every request ends with an empty result.
package com.fenvoro.standin;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.fenvoro.lemonade.webapp.WebappManifestManager", isInAndroidSdk = false)
public class ShadowWebappManifestManager {
    @RealObject
    Object realManager;

    @Implementation
    protected long nativeInit() {
        return StandInEngine.instance.newHandle();
    }

    @Implementation
    protected void nativeRequestManifest(long handle,
            @ClassName("com.fenvoro.lemonade.PuffinPage") Object page) {
        StandInEngine.instance.post(realManager, "onCompleteEmptyResult");
    }

    @Implementation
    protected void nativeDestroy(long handle) {
        StandInEngine.instance.record("nativeDestroy", handle);
    }
}
