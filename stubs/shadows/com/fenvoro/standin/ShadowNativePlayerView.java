// Stand-in for the native half of com.fenvoro.lemonade.NativePlayerView (the live-stream
// converter): the stand-in converts nothing, so stream URLs are played as given. It extends
// ShadowViewGroup because the player is a FrameLayout.
package com.fenvoro.standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(className = "com.fenvoro.lemonade.NativePlayerView", isInAndroidSdk = false)
public class ShadowNativePlayerView extends ShadowViewGroup {
    @Implementation
    protected String nativeBuildRequestToLiveStreamWithUrl(String url) {
        return url;
    }

    @Implementation
    protected String nativeBuildRequestToSeekStreamWithUrl(String url, int position) {
        return url;
    }

    @Implementation
    protected void nativeStopLiveStreamConverter() {
        StandInEngine.instance.record("nativeStopLiveStreamConverter");
    }
}
