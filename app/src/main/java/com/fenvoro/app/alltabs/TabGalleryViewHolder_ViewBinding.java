/*
 * Fills TabGalleryViewHolder's fields from the item view by id. The root and close button are
 * bound as plain views, and the text and screenshot with a type check. A missing id fails at bind
 * time, and unbind does nothing.
 */
package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class TabGalleryViewHolder_ViewBinding implements Unbinder {
    public TabGalleryViewHolder_ViewBinding( TabGalleryViewHolder target, View source) {
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.screenShot, "field 'imageView'", ImageView.class);
        target.closeSingleTabBtn = Utils.findRequiredView(source, R.id.closeSingleTabBtn, "field 'closeSingleTabBtn'");
    }

    @Override
    public void unbind() {
    }
}
