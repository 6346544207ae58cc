/*
 * ValueExtractor turns a Context into a device-type string; this class only nests that interface.
 */
package unnamed;

import android.content.Context;

public final class ComponentInfo {
    public interface ValueExtractor {
        String getDeviceType(Context context);
    }
}
