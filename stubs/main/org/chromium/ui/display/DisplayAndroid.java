// Stand-in for Chromium's org.chromium.ui.display.DisplayAndroid: the display a context shows on.
package org.chromium.ui.display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayAndroid {
    private final DisplayMetrics mMetrics;

    private DisplayAndroid(DisplayMetrics metrics) {
        mMetrics = metrics;
    }

    public static DisplayAndroid getNonMultiDisplay(Context context) {
        // Builds a new instance on each call; Chromium returns the display's shared, cached
        // instance.
        return new DisplayAndroid(context.getResources().getDisplayMetrics());
    }

    public float getDipScale() {
        return mMetrics.density;
    }
}
