/*
 * A bare View whose only behaviour is cancelUpload. That method sets the view GONE, which hides it
 * and frees its layout space.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.view.View;

/**
 * A plugin object embedded in a page. An upload the plugin started is cancelled through it.
 */
public final class PepperObjectView extends View {
    public PepperObjectView(Context context) {
        super(context);
    }

    public final void cancelUpload() {
        setVisibility(GONE);
    }
}
