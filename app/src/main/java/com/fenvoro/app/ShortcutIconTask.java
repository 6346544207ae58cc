/*
 * Builds a shortcut icon off the UI thread from a page's bitmap and title and hands the result to
 * the callback on the UI thread.
 */
package com.fenvoro.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenvoro.lemonade.LemonUtilities;

import org.chromium.base.Callback;

public final class ShortcutIconTask extends AsyncTask<Void, Void, Bitmap> {
    public final Context context;
    public final String url;
    public final Bitmap bitmap;
    public final String title;
    public final Callback callback;

    public ShortcutIconTask(Context context, String url, Bitmap bitmap, String title, MultiResultCallback callback) {
        this.context = context;
        this.url = url;
        this.bitmap = bitmap;
        this.title = title;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        String str = this.title;
        Bitmap bitmap = this.bitmap;
        // Plus and cloud-apps builds also use the URL to build the icon; other builds make a
        // web-app style icon from the bitmap and title alone, and url goes unused.
        if (LemonUtilities.isPlus() || LemonUtilities.isCloudAppsBuild()) {
            return AddShortcutFragment.ShortcutHelper.getShortcutIcon(this.context, this.url, bitmap, str);
        }
        return AddShortcutFragment.ShortcutHelper.makeWebAppIcon(this.context, bitmap, str);
    }

    @Override
    protected void onPostExecute(Bitmap shortcutIcon) {
        callback.onResult(shortcutIcon);
    }
}
