// Stand-in for Chromium's org.chromium.ui.DropdownPopupWindow: a list popup anchored to a view.
package org.chromium.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListPopupWindow;

/**
 * Extends ListPopupWindow here; Chromium's DropdownPopupWindow wraps a popup instead of extending
 * one.
 */
public class DropdownPopupWindow extends ListPopupWindow {
    protected final Context mContext;
    protected final View mAnchorView;

    public DropdownPopupWindow(Context context, View anchorView) {
        super(context);
        mContext = context;
        mAnchorView = anchorView;
        setAnchorView(anchorView);
        setModal(false);
    }
}
