/*
 * The service id is simply the app's package name, read from the context.
 */
package unnamed;

import android.content.Context;

public final class ServiceIdentity {
    public static String getServiceId(Context context) {
        return context.getPackageName();
    }
}
