// Stand-in for Chromium's generated J.N natives (web contents of a page): see StandInEngine.
package com.fenvoro.standin;

import J.N;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = N.class, isInAndroidSdk = false)
public class ShadowN {
    @Implementation
    protected static long MCreateWebContents() {
        return StandInEngine.instance.newHandle();
    }

    /** Attaches a page to its web contents. */
    @Implementation
    protected static void MkUMP3Qb(long webContents, long nativePage) {
        StandInEngine.instance.record("attachWebContents", webContents, nativePage);
    }

    /** Destroys web contents. */
    @Implementation
    protected static void MTa4Kc8F(long webContents) {
        StandInEngine.instance.record("destroyWebContents", webContents);
    }

    /** Binds a selection popup controller to web contents. */
    @Implementation
    protected static void Ms9i09mf(Object caller, long webContents) {
        StandInEngine.instance.record("bindSelectionController", webContents);
    }
}
