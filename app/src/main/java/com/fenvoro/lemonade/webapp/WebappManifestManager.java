/*
 * Fetches a web page's app manifest through native code and hands it to a callback as a Java
 * object. requestManifest builds a manager, whose constructor creates a native peer with
 * nativeInit, then asks native code to load the manifest for the given page. Native code later
 * calls onComplete with the manifest fields, or onCompleteEmptyResult when there is none. Either
 * path delivers the result, or null, to the callback and then frees the native peer through the
 * stored handle, so a manager serves a single request.
 */
package com.fenvoro.lemonade.webapp;

import android.net.Uri;

import com.fenvoro.app.ShortcutManifestCallback;
import com.fenvoro.lemonade.PuffinPage;

import java.util.Arrays;

import org.chromium.base.Callback;
import org.chromium.base.annotations.CalledByNative;

import unnamed.IconSizeMatcher;
import unnamed.IconSize;

public class WebappManifestManager {

    /**
     * Holds the manifest fields handed to the callback, with the URL strings parsed into Uri
     * objects on construction.
     */
    public static final class Manifest {
        public final String name;
        public final String shortName;
        public final Uri startUrl;
        public final ImageResource[] icons;
        public final int orientation;
        public final Uri scopeUrl;

        public Manifest(
                 String name,
                 String shortName,
                 String startUrl,
                 int orientation,
                 Object[] icons,
                 String manifestUrl,
                 String scopeUrl) {
            this.name = name;
            this.shortName = shortName;
            this.startUrl = Uri.parse(startUrl);
            this.orientation = orientation;
            // Native code passes the icons as a plain Object array; copyOf with
            // ImageResource[].class copies them into a typed array and throws ArrayStoreException
            // if any element is not an ImageResource.
            this.icons = Arrays.copyOf(icons, icons.length, ImageResource[].class);
            if (manifestUrl != null)
                Uri.parse(manifestUrl);
            this.scopeUrl = Uri.parse(scopeUrl);
        }

    }

    /**
     * One manifest icon built by native code, exposing its sizes by index through
     * IconSizeMatcher.SizedItem.
     */
    public static class ImageResource implements IconSizeMatcher.SizedItem {
        public final Uri uri;
        public final int[] flags;
        public final IconSize[] sizes;

        @CalledByNative("ImageResource")
        private ImageResource(String uri, String type, int[] width, int[] height, int[] density) {
            this.uri = Uri.parse(uri);
            // width and height are parallel arrays: entry i of each forms one size, so height must
            // be at least as long as width or the loop throws ArrayIndexOutOfBoundsException.
            this.sizes = new IconSize[width.length];
            for (int i = 0; i < width.length; i++) {
                this.sizes[i] = new IconSize(width[i], height[i]);
            }

            // flags holds its own copy of the density values, not a reference to the caller's
            // array.
            this.flags = new int[density.length];
            for (int i = 0; i < density.length; i++) {
                this.flags[i] = density[i];
                if (density[i] < 0)
                    continue;
            }
        }

        @Override
        public final IconSize getSize(int index) {
            return this.sizes[index];
        }

        @Override
        public final int sizesCount() {
            return this.sizes.length;
        }
    }

    /**
     * Pointer to the native peer, returned by nativeInit and passed back to each native call until
     * nativeDestroy frees it.
     */
    public final long nativeHandle;
    public final Callback<Manifest> callback;

    public WebappManifestManager(ShortcutManifestCallback callback) {
        this.callback = callback;
        this.nativeHandle = nativeInit();
    }

    public static void requestManifest(PuffinPage webpage, ShortcutManifestCallback manifestCallback) {
        WebappManifestManager manifestManager = new WebappManifestManager(manifestCallback);
        manifestManager.nativeRequestManifest(manifestManager.nativeHandle, webpage);
    }

    private native long nativeInit();

    private native void nativeDestroy(long nativeWebappManifestManager);

    private native void nativeRequestManifest(long nativeWebappManifestManager, PuffinPage webpage);

    /**
     * Called by native code with the loaded manifest; the fields are wrapped in a Manifest and
     * delivered before the native peer is freed, so native state still exists while the callback
     * runs.
     */
    @CalledByNative
    private void onComplete(
            String name,
            String shortName,
            String startUrl,
            int appDisplayMode,
            int orientation,
            Object[] icons,
            String manifestUrl,
            boolean hasThemeColor,
            int themeColor,
            boolean hasBackgroundColor,
            int backgroundColor,
            String scope) {
        Manifest manifest = new Manifest(name, shortName, startUrl, orientation, icons, manifestUrl, scope);
        this.callback.onResult(manifest);

        // nativeHandle is stale after this call.
        this.nativeDestroy(nativeHandle);
    }

    @CalledByNative
    private void onCompleteEmptyResult() {
        // A null result tells the callback that no manifest was found.
        this.callback.onResult(null);

        this.nativeDestroy(nativeHandle);
    }

}
