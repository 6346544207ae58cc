/*
 * Starts and stops layout tracking for an activity and defines the callback that receives new
 * LayoutInfo.
 */
package unnamed;

import android.app.Activity;

public interface LayoutExtension {
    void startListening(Activity activity);

    void stopListening(Activity activity);

    interface Callback {
        void onLayoutChanged(Activity activity, LayoutInfo newLayoutInfo);
    }
}
