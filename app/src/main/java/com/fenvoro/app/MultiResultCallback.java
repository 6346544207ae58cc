/*
 * Dispatches a callback result by the type given at construction. Type 0 treats the owner as an
 * AddShortcutFragment and the result as its icon bitmap, which it stores, shows and marks loaded.
 * Any other type treats the owner as an AppController and the result as a relay fetch result.
 */
package com.fenvoro.app;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.RelayFetcher;

import org.chromium.base.Callback;

import unnamed.AppController;
import unnamed.EnumUtils;
import unnamed.RelayEnabledTask;

public final class MultiResultCallback implements Callback {
    public final Object owner;
    public final int type;

    public MultiResultCallback(int i, Object obj) {
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0:
                AddShortcutFragment addShortcutFragment = (AddShortcutFragment) this.owner;
                Bitmap bitmap = (Bitmap) obj;
                addShortcutFragment.scaledIcon = bitmap;
                addShortcutFragment.mIcon.setImageBitmap(bitmap);
                addShortcutFragment.setLoaded(true);
                return;
            default:
                AppController appController = (AppController) this.owner;
                RelayFetcher.Result result = (RelayFetcher.Result) obj;
                // Only a 2xx status with a body of exactly "1" posts RelayEnabledTask to the
                // controller's handler; for example 204 with "1" passes, while 200 with "0" or 301
                // with "1" does nothing.
                if (result.statusCode / 100 == 2 && result.body.compareTo("1") == 0) {
                    appController.mHandler.post(new RelayEnabledTask(appController));
                    return;
                }
                return;
        }
    }

    @Override
    public final Runnable bind(Object obj) {
        switch (this.type) {
            case 0:
                return EnumUtils.bindCallback(this, obj);
            default:
                return EnumUtils.bindCallback(this, obj);
        }
    }
}
