/*
 * Receives a finished shortcut icon, stores it as the fragment's scaledIcon, shows it in the icon
 * view and marks the fragment loaded; a non-null scaledIcon is what lets ShortcutSaveListener add
 * the shortcut.
 */
package com.fenvoro.app;

import android.graphics.Bitmap;

import org.chromium.base.Callback;

import unnamed.EnumUtils;

public final class ShortcutIconCallback implements Callback {
    public final AddShortcutFragment fragment;

    public ShortcutIconCallback(AddShortcutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object obj) {
        AddShortcutFragment addShortcutFragment = this.fragment;
        Bitmap bitmap = (Bitmap) obj;
        addShortcutFragment.scaledIcon = bitmap;
        addShortcutFragment.mIcon.setImageBitmap(bitmap);
        addShortcutFragment.setLoaded(true);
    }

    @Override
    public final Runnable bind(Object obj) {
        return EnumUtils.bindCallback(this, obj);
    }
}
