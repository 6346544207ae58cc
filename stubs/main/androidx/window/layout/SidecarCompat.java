// Stand-in for androidx.window.layout.SidecarCompat (androidx.window's bridge to the device maker's
// sidecar, not served). With no sidecar on the device, an activity that starts listening is told
// its window has no display features.
package androidx.window.layout;

import android.app.Activity;

import java.util.Collections;

import unnamed.LayoutExtension;
import unnamed.LayoutInfo;

public final class SidecarCompat implements LayoutExtension {
    public LayoutExtension.Callback callback;

    public void setExtensionCallback(LayoutExtension.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startListening(Activity activity) {
        if (callback != null) {
            callback.onLayoutChanged(activity, new LayoutInfo(Collections.emptyList()));
        }
    }

    /**
     * Empty body: this stub registers nothing, where the real class unregisters the activity from
     * the device sidecar.
     */
    @Override
    public void stopListening(Activity activity) {
    }
}
