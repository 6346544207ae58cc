/*
 * Applies a web app manifest read for the current page to the add-shortcut fragment. A null
 * manifest makes the fragment fill itself from the tab instead. Otherwise the manifest's start URL
 * and title go into the form fields, and ShortcutImageTask builds the icon, whose result comes
 * back through ShortcutIconCallback.
 */
package com.fenvoro.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.webapp.WebappManifestManager;
import com.fenvoro.tab.Tab;

import org.chromium.base.Callback;

import unnamed.EnumUtils;
import unnamed.IconSizeMatcher;
import unnamed.StringUtils;

public final class ShortcutManifestCallback implements Callback {
    /**
     * Cast to AddShortcutFragment on every path of onResult.
     */
    public final Object target;

    public ShortcutManifestCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        Object obj2 = this.target;
        WebappManifestManager.Manifest readFromFile = (WebappManifestManager.Manifest) obj;
        if (readFromFile == null) {
            ((AddShortcutFragment) obj2).populateFromTab();
            return;
        }

        // apply manifest
        final AddShortcutFragment addShortcutFragment = (AddShortcutFragment) obj2;
        addShortcutFragment.manifest = readFromFile;
        Uri startUrl = readFromFile.startUrl;
        // An empty start URL falls back to the tab's current URL.
        if (StringUtils.isEmpty(startUrl.toString())) {
            Tab tab = addShortcutFragment.tab;
            startUrl = Uri.parse(tab.getUrl());
        }

        // The title falls back from short name to full name to tab title, each used only when the
        // one before is empty; for example shortName "" and name "News" gives "News".
        String title = readFromFile.shortName;
        if (StringUtils.isEmpty(title)) {
            title = readFromFile.name;
        }
        if (StringUtils.isEmpty(title)) {
            Tab tab2 = addShortcutFragment.tab;
            title = tab2.getTitle();
        }

        addShortcutFragment.mUrlText.setText(startUrl.toString());
        addShortcutFragment.mTitleText.setText(title);

        ShortcutIconCallback iconCallback = new ShortcutIconCallback(addShortcutFragment);
        Context j = addShortcutFragment.getContext();
        Tab tab3 = addShortcutFragment.tab;
        Bitmap resource = tab3.previewBitmap;
        float density = j.getResources().getDisplayMetrics().density;
        // Picks the manifest icon closest to the desired shortcut size at this density; the result
        // may be null, a case ShortcutImageTask handles.
        WebappManifestManager.ImageResource imageResource = IconSizeMatcher.findBestMatch(readFromFile.icons, IconLink.DESIRED_SHORTCUT_SIZE, density);
        new ShortcutImageTask(addShortcutFragment, imageResource, j, resource, title, density, iconCallback).execute(new Void[0]);
    }

    @Override
    public final Runnable bind(Object obj) {
        return EnumUtils.bindCallback(this, obj);
    }
}
