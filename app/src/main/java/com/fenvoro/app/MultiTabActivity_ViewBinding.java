/*
 * Binds MultiTabActivity's mWebView field to the webview view. The one-argument constructor
 * searches the window's decor view, and unbind does nothing, so the field stays set.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class MultiTabActivity_ViewBinding implements Unbinder {
    public MultiTabActivity_ViewBinding(MultiTabActivity mainActivity) {
        this(mainActivity, mainActivity.getWindow().getDecorView());
    }

    public MultiTabActivity_ViewBinding(MultiTabActivity mainActivity, View view) {
        mainActivity.mWebView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'mWebView'", FrameLayout.class);
    }

    public void unbind() {
    }
}
