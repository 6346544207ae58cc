// Stand-in for androidx.window.sidecar.SidecarDisplayFeature (the device maker's window sidecar,
// not served): a display feature's bounds and type (1 fold, 2 hinge).
package androidx.window.sidecar;

import android.graphics.Rect;

public final class SidecarDisplayFeature {
    public Rect rect = new Rect();
    public int type;

    public Rect getRect() {
        return rect;
    }

    public int getType() {
        return type;
    }
}
