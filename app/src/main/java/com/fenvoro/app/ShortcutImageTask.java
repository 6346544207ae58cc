/*
 * Builds the shortcut icon for a page that has a web app manifest off the UI thread, then passes
 * it to the icon callback on the UI thread. imageResource is the manifest icon chosen by
 * ShortcutManifestCallback and may be null.
 */
package com.fenvoro.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.webapp.WebappManifestManager;

import org.chromium.base.Callback;

public final class ShortcutImageTask extends AsyncTask<Void, Void, Bitmap> {
    public final AddShortcutFragment fragment;
    public final WebappManifestManager.ImageResource imageResource;
    public final Context context;
    public final Bitmap bitmap;
    public final String title;
    public final float density;
    public final Callback callback;

    public ShortcutImageTask(AddShortcutFragment fragment, WebappManifestManager.ImageResource imageResource, final Context context, Bitmap bitmap, String str2, float f, ShortcutIconCallback shortcutIconCallback) {
        this.fragment = fragment;
        this.imageResource = imageResource;
        this.context = context;
        this.bitmap = bitmap;
        this.title = str2;
        this.density = f;
        this.callback = shortcutIconCallback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        String str = this.title;
        Bitmap bitmap = this.bitmap;
        if (LemonUtilities.isPlus() || LemonUtilities.isCloudAppsBuild()) {
            // Plus and cloud-apps builds pass the chosen manifest icon's URI, or the tab's
            // shortcut URL when no icon matched, together with the tab bitmap.
            return this.imageResource == null ? AddShortcutFragment.ShortcutHelper.getShortcutIcon(this.context, this.fragment.tab.shortcutUrl, bitmap, str) : AddShortcutFragment.ShortcutHelper.getShortcutIcon(this.context, this.imageResource.uri.toString(), bitmap, str);
        }
        if (this.imageResource != null) {
            // Other builds swap the tab bitmap for a favicon fetched from the icon URI with a size
            // of ceil(18 × density); for example density 2.0 gives 36 and 1.5 gives 27. With no
            // imageResource the tab bitmap is kept.
            bitmap = AddShortcutFragment.ShortcutHelper.fetchFavicon((int) Math.ceil(18.0f * this.density), this.context, this.imageResource.uri.toString());
        }
        return AddShortcutFragment.ShortcutHelper.makeWebAppIcon(this.context, bitmap, str);
    }

    @Override
    protected void onPostExecute(Bitmap shortcutIcon) {
        this.callback.onResult(shortcutIcon);
    }
}
