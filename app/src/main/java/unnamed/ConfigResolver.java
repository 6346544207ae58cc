/*
 * Reads string resources by name from a separate, fixed config package installed on the device.
 * getBoolean builds on getString, using the shared app context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.fenvoro.lemonade.LemonUtilities;

public final class ConfigResolver {
    public static boolean getBoolean(String str, boolean z) {
        String string = getString(LemonUtilities.appContext, str);
        // A null lookup returns the default z, and any text other than a case-insensitive "true"
        // returns false.
        return string != null ? string.equalsIgnoreCase("true") : z;
    }

    public static String getString(Context context, String str) {
        // If neither LemonUtilities check passes, every lookup returns null, so getBoolean falls
        // back to its default.
        if (!(LemonUtilities.isPuffinMain() || LemonUtilities.isCloudBrowser())) {
            return null;
        }
        try {
            Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication("com.fenvoro.puffinConfig");
            return resourcesForApplication.getString(resourcesForApplication.getIdentifier(str, "string", "com.fenvoro.puffinConfig"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
