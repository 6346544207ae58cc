// Stand-in for Chromium's org.chromium.base.PathUtils (browser engine Java side): the engine's
// private data directory is app_<suffix>.
package org.chromium.base;

public class PathUtils {
    private static String sDataDirectorySuffix;

    /**
     * Fixes the suffix; Chromium takes it as an argument.
     */
    public static void setPrivateDataDirectorySuffix() {
        sDataDirectorySuffix = "chrome";
    }
}
