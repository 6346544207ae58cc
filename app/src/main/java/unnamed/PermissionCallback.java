/*
 * Permission callback that runs the bookmark export again for the given activity once access has
 * been granted.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.fenvoro.lemonade.PermissionManager;

/**
 * Runs the bookmark export again once storage access is granted.
 */
public final class PermissionCallback implements PermissionManager.Callback {
    public final BookmarkExporter exporter;
    public final Activity activity;

    public PermissionCallback(BookmarkExporter exporter, Activity activity) {
        this.exporter = exporter;
        this.activity = activity;
    }

    @Override
    public final void onResult(int[] grantResults) {
        // Only the first result is checked; an empty array, as from a cancelled request, exports
        // nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            exporter.exportBookmarks(activity);
        }
    }
}
