/*
 * Answers from the package manager alone: it looks up the Play services package and compares its
 * versionCode with minVersion.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Whether Google Play services is usable on this device, answered from the installed package:
 * 0 success, 1 missing, 2 too old (the Play services result codes).
 */
public final class GooglePlayServices {
    public static final GooglePlayServices sInstance = new GooglePlayServices();

    public final int isGooglePlayServicesAvailable(Context context, int minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // Example: minVersion 100 with versionCode 99 gives 2, and with 100 or more gives 0.
            return info.versionCode < minVersion ? 2 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
