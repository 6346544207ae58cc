/*
 * Checks a permission request and passes it to the activity. Every name must be non-empty. An
 * activity implementing PermissionCallback gets onPreRequest first, then
 * Activity.requestPermissions is called with the given request code.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Arrays;

public final class PermissionHelper extends ContextHelper {
    public static final int REQUEST_CODE_BASE = 0;

    public interface PermissionCallback {
        void onPreRequest();
    }
    public static void requestPermissions(int i, Activity activity, String[] strArr) {
        for (String str : strArr) {
            // TextUtils.isEmpty treats null and "" alike, and either one aborts the whole request
            // before the callback runs.
            if (TextUtils.isEmpty(str)) {
                StringBuilder sb = new StringBuilder("Permission request for permissions ");
                sb.append(Arrays.toString(strArr));
                sb.append(" must not contain null or empty values");
                throw new IllegalArgumentException(sb.toString());
            }
        }
        if (activity instanceof PermissionCallback) {
            ((PermissionCallback) activity).onPreRequest();
        }
        activity.requestPermissions(strArr, i);
    }
}
