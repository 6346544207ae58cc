// Stand-in for the native half of com.fenvoro.chestnut.ChestnutClient (the start page's
// service): the start page's addresses are on this machine; there are no tokens.
package com.fenvoro.standin;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.fenvoro.chestnut.ChestnutClient", isInAndroidSdk = false)
public class ShadowChestnutClient {
    static String pageUrl(String section, String theme, boolean incognito) {
        return "http://" + gsa() + "/" + section + "?theme=" + theme
                + (incognito ? "&incognito=1" : "");
    }

    @Implementation
    protected void ni(String config, Context context) {
        StandInEngine.instance.record("chestnut.ni", config);
    }

    /** The start page's host: this machine. */
    @Implementation
    protected static String gsa() {
        return System.getProperty("standin.host", "localhost");
    }

    @Implementation
    protected String grak() {
        return "";
    }

    @Implementation
    protected String gre() {
        return "";
    }

    @Implementation
    protected void gimgc(int id, byte[] image, String mimeType) {
        StandInEngine.instance.record("chestnut.gimgc", id, mimeType);
    }

    @Implementation
    protected String gstpu(String theme, boolean incognito) {
        return pageUrl("storage", theme, incognito);
    }

    @Implementation
    protected String gsetpu(String theme, boolean incognito) {
        return pageUrl("settings", theme, incognito);
    }

    @Implementation
    protected String gdnpu(String theme, boolean incognito) {
        return pageUrl("downloads", theme, incognito);
    }

    @Implementation
    protected String ghispu(String theme, boolean incognito) {
        return pageUrl("history", theme, incognito);
    }

    @Implementation
    protected String gbmpu(String theme, boolean incognito) {
        return pageUrl("bookmarks", theme, incognito);
    }

    @Implementation
    protected String gmvspu(String theme, boolean incognito) {
        return pageUrl("mostvisited", theme, incognito);
    }
}
