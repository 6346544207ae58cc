package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.fenvoro.puffinPlus.R;

/**
 * Utility class for resource packages.
 */
public final class ResourcePackageUtil {

    /**
     * Returns the package that holds the app's resources, or the app's own package name if the
     * resource cannot be found.
     */
    public static String getResourcePackage(Context context) {
        try {
            // Any resource ID from the generated R class resolves to its owning package; this one
            // serves only as a lookup key.
            return context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }
}
