// Stand-in for Chromium's org.chromium.ui.base.ViewAndroidDelegate: makes anchor views inside
// the page's container and places them where the engine says.
package org.chromium.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewAndroidDelegate {
    private final ViewGroup mContainerView;

    public ViewAndroidDelegate(ViewGroup containerView) {
        mContainerView = containerView;
    }

    public View acquireView() {
        View anchorView = new View(mContainerView.getContext());
        mContainerView.addView(anchorView);
        return anchorView;
    }

    public void setViewPosition(View anchorView, float x, float y, float width, float height,
            int leftMargin, int topMargin) {
        // x and y go unused and the width is never trimmed to fit the container, unlike Chromium's
        // version, which trims it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                Math.round(width), Math.round(height));
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        anchorView.setLayoutParams(lp);
    }
}
