/*
 * Creating a holder calls into native code for a new web contents pointer. The holder keeps that
 * pointer with its container, an attached flag and a WebContents that stores one UserData per
 * class key. Destroying the WebContents destroys every stored UserData and then empties the map.
 */
package unnamed;

import J.N;

import org.chromium.base.UserData;

import java.util.HashMap;

/**
 * A page's native web contents: its pointer, whether a page is attached to it, and the Java
 * helpers (IME adapter, selection controller) kept with it until it is destroyed.
 */
public final class WebContentsHolder {
    public final ContentContainerView container;
    public final WebContents webContents = new WebContents();
    public long nativePtr;
    public boolean attached;

    public WebContentsHolder(ContentContainerView container) {
        this.container = container;
        this.nativePtr = N.MCreateWebContents();
    }

    public static final class WebContents {
        public final HashMap<Class<?>, UserData> userData = new HashMap<>();

        public final void setUserData(Class<?> key, UserData data) {
            userData.put(key, data);
        }

        public final UserData getUserData(Class<?> key) {
            return userData.get(key);
        }

        public final void destroy() {
            for (UserData data : userData.values()) data.destroy();
            userData.clear();
        }
    }
}
